/*
 * Screen that lists the comments of one check-on and lets a logged-in user post a new one. It
 * implements ComentariosView: a ComentariosPresenter, created in onCreate, loads and posts the
 * data and calls back into the show methods. Those methods toggle the loading layout, the message
 * layout with its retry button, and the list. Swipe-to-refresh and the retry button both reload
 * through the presenter, and the comment button posts through it.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Comentario;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class ComentariosActivity extends AppCompatActivity implements ComentariosView {

    private ComentariosAdapter mComentariosAdapter;
    @BindView(R.id.layout_msg)
    View mLayoutMsg;

    @BindView(R.id.text_msg)
    TextView mTextMsg;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.layout_loading)
    View mLayoutLoading;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view_comentarios)
    RecyclerView mRecyclerViewComentarios;

    @BindView(R.id.edit_text_comentario)
    EditText mEditTextComentario;

    @BindView(R.id.button_action)
    View mButtonAction;

    private RecyclerView.LayoutManager mLayoutManager;

    private ComentariosPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comentarios);
        ButterKnife.bind(this);

        configToolbar();
        // The presenter needs the views bound above, since init may call showLoading at once. Its
        // list results come back through the main-thread scheduler after onCreate returns, and by
        // then setupRecyclerView has created the adapter.
        mPresenter = new ComentariosPresenter(this);
        mPresenter.init();

        setupRecyclerView();


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadComentarios();
            }
        });

        // When the field takes focus without a login, the focus is dropped at once, so the field
        // cannot be typed into; estaLogado also shows the login toast.
        mEditTextComentario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !mPresenter.estaLogado()) {
                    mEditTextComentario.clearFocus();
                }
            }
        });

    }

    private void setupRecyclerView() {
        // Reverse layout puts position 0 at the bottom, so the list fills from the bottom up.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mComentariosAdapter = new ComentariosAdapter(this);
        mRecyclerViewComentarios.setLayoutManager(mLayoutManager);
        mRecyclerViewComentarios.setAdapter(mComentariosAdapter);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Intent getViewIntent() {
        return getIntent();
    }


    /**
     * This is the button in the message layout, which showMensagem shows after a failed first
     * load; a click retries the load.
     */
    @OnClick(R.id.button_action)
    void onClickTentarNovamente() {
        mPresenter.loadComentarios();
    }

    @OnClick(R.id.button_comentar)
    void onClickComentar() {
        mPresenter.comentar();
    }


    @Override
    public void showMensagem(String msg) {
        mTextMsg.setText(msg);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mButtonAction.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTextComentario() {
        return mEditTextComentario.getText().toString();
    }

    @Override
    public void scrollToDown(int position) {

    }

    @Override
    public void clearTeclado() {
        // The typed text is cleared after a post. The focused view is read before the focus is
        // cleared, and the keyboard is hidden only if some view had focus.
        View view = this.getCurrentFocus();
        mEditTextComentario.clearFocus();
        mEditTextComentario.setText("");
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Only the loading and message layouts change here; the retry button keeps its last
     * visibility.
     */
    @Override
    public void showLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutMsg.setVisibility(View.GONE);
    }

    /**
     * setList does not notify the RecyclerView itself, so the full refresh here is needed for the
     * new rows to appear.
     */
    @Override
    public void showComentarios(List<Comentario> list) {
        mComentariosAdapter.setList(list);
        mComentariosAdapter.notifyDataSetChanged();
        mLayoutLoading.setVisibility(View.GONE);

    }

    @Override
    public void onFinishSwipeLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Unlike showMensagem, this hides the retry button and shows the fixed no-comments string.
     */
    @Override
    public void showEmptyComentarios() {
        mLayoutLoading.setVisibility(View.GONE);
        mButtonAction.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mTextMsg.setText(getString(R.string.msg_sem_comentario));
    }

    /**
     * The up arrow acts as back. It is guarded by isFinishing, so a tap while the activity is
     * already closing does nothing; without an action bar, no listener is set.
     */
    protected void configToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_comentarios));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            });
        }
    }
}
