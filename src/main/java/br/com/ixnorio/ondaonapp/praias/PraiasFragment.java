/*
 * Acts as the view for PraiasPresenter. The presenter is created once per fragment in onCreate.
 * onCreateView binds the views, makes this toolbar the activity's action bar, attaches the adapter
 * and starts a load. The presenter answers through showLoading, showTenteNovamente or showPraias,
 * which switch the loading and retry layouts. Row taps and the retry button go back to the
 * presenter.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Praia;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * The beaches page: a list loaded from the backend, with loading and retry layouts.
 */
public class PraiasFragment extends Fragment implements PraiasView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view_praias)
    RecyclerView mRecyclerViewPraias;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_tente_novamente)
    View mLayoutTenteNovamente;
    @BindView(R.id.text_tente_novamente)
    TextView mTextTenteNovamente;

    PraiasAdapter mPraiasAdapter;
    PraiasPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView, so it outlives a rebuilt view while the
        // fragment stays.
        mPresenter = new PraiasPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_praias, container, false);
        ButterKnife.bind(this, view);

        configToolbar();
        setupRecyclerView();
        // Loads on every view creation, so a page whose view was destroyed fetches the list again
        // when it is rebuilt.
        mPresenter.loadPraias();
        return view;
    }

    @OnClick(R.id.button_tente_novamente)
    void onClickTenteNovamente() {
        mPresenter.loadPraias();
    }

    private void setupRecyclerView() {
        mPraiasAdapter = new PraiasAdapter(getContext());
        mPraiasAdapter.setOnClickListener(new PraiasAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                // Only the row position reaches the presenter; the clicked view is dropped.
                mPresenter.onClickPraiaItem(position);
            }
        });
        mRecyclerViewPraias.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewPraias.setAdapter(mPraiasAdapter);
    }

    protected void configToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_praias));
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {
        // The loading and retry layouts are never both visible. Each show method turns one on and
        // the other off, and showPraias hides both.
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutTenteNovamente.setVisibility(View.GONE);
    }

    @Override
    public void showTenteNovamente(String msgErro) {
        mTextTenteNovamente.setText(msgErro);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutTenteNovamente.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPraias(List<Praia> praias) {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutTenteNovamente.setVisibility(View.GONE);
        mPraiasAdapter.setList(praias);
        // A full refresh is needed because setList only swaps the reference.
        mPraiasAdapter.notifyDataSetChanged();
    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }
}
