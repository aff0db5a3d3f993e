/*
 * Hosts the check-on list for one Praia inside a pager tab. newInstance stores the Praia in the
 * arguments. onCreateView creates a CheckOnPresenter, binds the views, gives the presenter that
 * Praia, sets up the RecyclerView and starts loading, in that order. The presenter then switches
 * the screen between the loading layout, the message layout with its action button, and the list.
 * Row clicks and button clicks go back to the presenter.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Praia;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class CheckOnFragment extends Fragment implements CheckOnView {


    /**
     * Shared by newInstance and onCreateView. Both must use the same key, or the Praia read back
     * is null and nothing loads.
     */
    private static final String PRAIA_KEY = "praia key";

    public static CheckOnFragment newInstance(Praia praia) {

        CheckOnFragment fragment = new CheckOnFragment();
        Bundle args = new Bundle();
        // The Praia goes into the arguments rather than a field because Android restores a
        // recreated fragment's arguments, but not its fields.
        args.putSerializable(PRAIA_KEY, praia);
        fragment.setArguments(args);
        return fragment;

    }

    CheckOnAdapter mCheckOnAdapter;
    CheckOnPresenter mPresenter;
    RecyclerView.LayoutManager mLayoutManagerChecks;

    @BindView(R.id.recycler_view_checks)
    RecyclerView mRecyclerViewChecks;
    @BindView(R.id.layout_loading_checks)
    View mLayoutLoadingChecks;
    @BindView(R.id.layout_msg)
    View mLayoutMsg;
    @BindView(R.id.text_msg)
    TextView mTextMsg;
    @BindView(R.id.button_action)
    Button mButtonAction;

    public CheckOnFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_praia_detail_checkon, container, false);

        // The presenter only touches the views from loadCheckOns, which runs after
        // ButterKnife.bind. By then the bound fields are set when showLoading is called
        // synchronously.
        mPresenter = new CheckOnPresenter(this);
        ButterKnife.bind(this, view);

        // setPraia must come before loadCheckOns, which only logs an error and loads nothing when
        // the Praia is null.
        mPresenter.setPraia((Praia)getArguments().getSerializable(PRAIA_KEY));
        setupRecyclerViewChecks();
        mPresenter.loadCheckOns();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecyclerViewChecks() {

        mLayoutManagerChecks = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mCheckOnAdapter = new CheckOnAdapter(getContext());
        // The clicked position goes to the presenter, which looks it up in its own list. This
        // works because the adapter shows that same list.
        mCheckOnAdapter.setOnClickListener(new CheckOnAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                mPresenter.onClickCheckItem(position);
            }
        });
        mRecyclerViewChecks.setNestedScrollingEnabled(false);
        mRecyclerViewChecks.setLayoutManager(mLayoutManagerChecks);
        mRecyclerViewChecks.setAdapter(mCheckOnAdapter);

    }

    @Override
    public Context getViewContext() {
        // getContext returns null once the fragment is detached. The presenter checks for that
        // null to skip UI updates from late network results.
        return getContext();
    }

    @Override
    public void showLoading() {
        mLayoutLoadingChecks.setVisibility(View.VISIBLE);
        mLayoutMsg.setVisibility(View.GONE);
    }

    @Override
    public void showMensagem(String msg) {
        // Error state: the shared action button becomes a retry that reruns loadCheckOns. Its
        // listener is replaced on each call, so only the latest action fires.
        mButtonAction.setVisibility(View.VISIBLE);
        mLayoutLoadingChecks.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mButtonAction.setText(getString(R.string.action_tente_novamente));
        mTextMsg.setText(msg);
        mButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadCheckOns();
            }
        });
    }

    @Override
    public void showCheckOns(List<CheckOn> checkOns) {

        Log.d("log123", "showCheckOns: " + checkOns.size());

        // Hides both the loading and message layouts so only the list remains. The adapter
        // receives the presenter's sorted list and is notified so it redraws.
        mLayoutMsg.setVisibility(View.GONE);
        mLayoutLoadingChecks.setVisibility(View.GONE);
        mCheckOnAdapter.setList(checkOns);
        mCheckOnAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyList() {
        mLayoutLoadingChecks.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        // Empty state reuses the same button, now leading to making a check-on. The presenter
        // chooses the target page by login state.
        mButtonAction.setText(getString(R.string.action_fazer_checkon));
        mTextMsg.setText(getString(R.string.msg_sem_checkon));
        mButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickFazerCheckon();
            }
        });
    }

    /**
     * Left empty: the loaded states are already set by showCheckOns, showEmptyList or
     * showMensagem, which the presenter calls from the same callbacks.
     */
    @Override
    public void onFinishSwipeLoading() {

    }

    @Override
    public void changePage(final int page) {

        // Posts the target page on the app-wide bus before finishing the host activity, so a
        // listener for ChangePageEvent can switch to that page.
        MyRxBus.getInstance().post(new ChangePageEvent(page));
        getActivity().finish();

    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }
}
