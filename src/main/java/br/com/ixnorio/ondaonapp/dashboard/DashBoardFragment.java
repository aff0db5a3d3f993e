/*
 * Dashboard screen with a horizontal strip of check-ons and a vertical news list, each with its
 * own loading and retry panels; it acts as the DashBoardView for a DashBoardPresenter. The
 * presenter is made in onCreate, before onCreateView binds the views, sets up both lists and
 * starts both loads. Pull-to-refresh and the retry buttons start the loads again. The presenter
 * answers through the show methods, which toggle the panels and push data into the adapters. Item
 * taps go back to the presenter by position, and changePage posts a ChangePageEvent on the app
 * bus.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Noticia;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class DashBoardFragment extends Fragment implements DashBoardView {

    @BindView(R.id.recycler_view_noticias)
    RecyclerView mRecyclerViewNoticias;
    @BindView(R.id.recycler_view_checks)
    RecyclerView mRecyclerViewChecks;
    @BindView(R.id.layout_loading_checks)
    View mLayoutLoadingChecks;
    @BindView(R.id.layout_tente_novamente_checks)
    View mLayoutTenteNovamenteChecks;
    @BindView(R.id.text_tente_novamente_checks)
    TextView mTextTenteNovamenteChecks;
    @BindView(R.id.layout_loading_noticias)
    View mLayoutLoadingNoticias;
    @BindView(R.id.layout_tente_novamente_noticias)
    View mLayoutTenteNovamenteNoticias;
    @BindView(R.id.text_tente_novamente_noticias)
    TextView mTextTenteNovamenteNoticias;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in setupRecyclerViewChecks during onCreateView, and null until then.
     */
    RecyclerView.LayoutManager mLayoutManagerChecks;
    CheckOnAdapter mCheckOnAdapter;

    RecyclerView.LayoutManager mLayoutManagerNoticias;
    NoticiasAdapter mNoticiasAdapter;

    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation; it gets this
     * fragment as its view.
     */
    DashBoardPresenter mPresenter;

    public static DashBoardFragment newInstance() {
        DashBoardFragment fragment = new DashBoardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new DashBoardPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        // Must run before the listener and setup calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        // A refresh reloads both sections, and the spinner keeps turning until
        // setFinishSwipeLoading is called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadCheckOns();
                mPresenter.loadNoticias();
            }
        });

        // The adapters must exist before the loads start, because the show methods write their
        // results into them.
        configToolbar();
        setupRecyclerViewChecks();
        setupRecyclerViewNoticias();

        mPresenter.loadCheckOns();
        mPresenter.loadNoticias();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Retries only the check-ons section; the news section has its own button.
     */
    @OnClick(R.id.button_tente_novamente_checks)
    void onClickTenteNovamente() {
        mPresenter.loadCheckOns();
    }

    @OnClick(R.id.button_tente_novamente_noticias)
    void onClickTenteNovamenteNoticias() {
        mPresenter.loadNoticias();
    }

    private void setupRecyclerViewChecks() {
        // HORIZONTAL makes the check-ons a sideways-scrolling strip.
        mLayoutManagerChecks = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mCheckOnAdapter = new CheckOnAdapter(getContext());

        // Only the adapter position reaches the presenter, which resolves the tapped item itself.
        mCheckOnAdapter.setOnClickListener(new CheckOnAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                mPresenter.onClickCheckItem(position);
            }
        });

        mRecyclerViewChecks.setLayoutManager(mLayoutManagerChecks);
        mRecyclerViewChecks.setAdapter(mCheckOnAdapter);
    }

    private void setupRecyclerViewNoticias() {
        mLayoutManagerNoticias = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mNoticiasAdapter = new NoticiasAdapter(getContext());
        mNoticiasAdapter.setOnClickListener(new NoticiasAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                mPresenter.onClickNoticiaItem(position);
            }
        });

        mRecyclerViewNoticias.setLayoutManager(mLayoutManagerNoticias);
        mRecyclerViewNoticias.setAdapter(mNoticiasAdapter);
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showCheckOns(List<CheckOn> checkOns) {
        // The list is taken by reference and redrawn in full by notifyDataSetChanged; no diff is
        // computed.
        mLayoutTenteNovamenteChecks.setVisibility(View.GONE);
        mLayoutLoadingChecks.setVisibility(View.GONE);

        mCheckOnAdapter.setList(checkOns);
        mCheckOnAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoticias(List<Noticia> noticias) {
        mLayoutTenteNovamenteNoticias.setVisibility(View.GONE);
        mLayoutLoadingNoticias.setVisibility(View.GONE);

        mNoticiasAdapter.setList(noticias);
        mNoticiasAdapter.notifyDataSetChanged();
    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Only stops the pull-to-refresh spinner; the section panels are set by the other show
     * methods.
     */
    @Override
    public void setFinishSwipeLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The loading and retry panels of a section are never both left visible: each of these four
     * methods shows one panel and hides the other.
     */
    @Override
    public void showLoadingChecks() {
        mLayoutLoadingChecks.setVisibility(View.VISIBLE);
        mLayoutTenteNovamenteChecks.setVisibility(View.GONE);
    }

    @Override
    public void showTenteNovamenteChecks(String msg) {
        mTextTenteNovamenteChecks.setText(msg);

        mLayoutLoadingChecks.setVisibility(View.GONE);
        mLayoutTenteNovamenteChecks.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingNoticias() {
        mLayoutLoadingNoticias.setVisibility(View.VISIBLE);
        mLayoutTenteNovamenteNoticias.setVisibility(View.GONE);
    }

    @Override
    public void showTenteNovamenteNoticias(String msg) {
        mTextTenteNovamenteNoticias.setText(msg);

        mLayoutLoadingNoticias.setVisibility(View.GONE);
        mLayoutTenteNovamenteNoticias.setVisibility(View.VISIBLE);
    }

    /**
     * Installs the bound toolbar as the activity's action bar. The host must be an
     * AppCompatActivity, or the cast throws ClassCastException.
     */
    protected void configToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_dashboard));
        }
    }

    /**
     * Does not switch pages itself; it posts a ChangePageEvent on the MyRxBus singleton for
     * whatever listens there.
     */
    @Override
    public void changePage(int page) {
        MyRxBus.getInstance().post(new ChangePageEvent(page));
    }

}
