/*
 * Shows one beach check-on in full: the author's avatar and name, the beach, rating, date,
 * description, photo and a short list of its comments. The activity is the passive half of a
 * presenter pair. onCreate binds the views, routes clicks and swipe refresh to
 * CheckOnDetailPresenter, then calls init, and the presenter pushes data back through the
 * CheckOnDetailView methods. The comment area switches between loading, message and list panels,
 * and a single action button is reused for retrying or commenting. Sharing first needs storage
 * permission and can resume in the permission callback.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Comentario;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CheckOnDetailActivity extends AppCompatActivity implements CheckOnDetailView {

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_praia)
    ImageView mImagePraia;
    @BindView(R.id.text_date)
    TextView mTextDate;
    @BindView(R.id.text_comentarios)
    TextView mTextComentarios;
    @BindView(R.id.text_descricao)
    TextView mTextDescricao;
    @BindView(R.id.recycler_view_comentarios)
    RecyclerView mRecyclerViewComentarios;
    @BindView(R.id.text_nome_user)
    TextView mTextNomeUser;
    @BindView(R.id.image_user)
    ImageView mImageUser;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_msg)
    View mLayoutMsg;
    @BindView(R.id.layout_comentarios)
    View mLayoutComentarios;
    @BindView(R.id.text_msg)
    TextView mTextMsg;
    @BindView(R.id.button_action)
    Button mButtonAction;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_praia)
    TextView mTextPraia;

    private RecyclerView.LayoutManager mLayoutManager;
    private ComentariosAdapter mComentariosAdapter;
    /**
     * Created in onCreate before ButterKnife.bind, since building it only stores this view and
     * touches no bound field.
     */
    private CheckOnDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_check_on);

        mPresenter = new CheckOnDetailPresenter(this);

        // Fills every @BindView field, so it must follow setContentView and come before any line
        // below that uses those fields.
        ButterKnife.bind(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadComentarios();
            }
        });
        // Makes the rating read-only, so it only displays the score the presenter sets.
        mRatingBar.setIsIndicator(true);

        mImagePraia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickImage();
            }
        });

        // Toolbar and adapter are set up before init because init replaces the generic toolbar
        // title with the beach name and starts the comment load whose result goes to the adapter.
        configToolbar();
        setupRecyclerView();
        mPresenter.init();
    }

    @OnClick(R.id.button_icone_comentar)
    void onClickIconeComentar() {
        mPresenter.onClickComentar();
    }

    @OnClick(R.id.button_ver_mais)
    void onClickVerMais() {
        mPresenter.onClickVerMais();
    }

    /**
     * The magnifier button and a tap on the photo both open the image viewer.
     */
    @OnClick(R.id.button_lupa)
    void onClickLupa() {
        mPresenter.onClickImage();
    }

    /**
     * Builds a round letter avatar. The colour comes from ColorGenerator.MATERIAL keyed on the
     * name, so the same name always gets the same colour. The text is the first character
     * upper-cased, e.g. "surfista" gives "S". An empty name yields a coloured circle with no
     * letter.
     */
    @Override
    public void setupUserImage(String usuario) {
        TextDrawable drawable;
        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
        int color = generator.getColor(usuario);
        if (!usuario.isEmpty()) {
            drawable = TextDrawable.builder().buildRound(usuario.substring(0, 1).toUpperCase(), color);
        } else {
            drawable = TextDrawable.builder().buildRound("", color);
        }
        mImageUser.setImageDrawable(drawable);
    }

    @Override
    public void setTextNumOfComentarios(String comentarios) {
        mTextComentarios.setText(comentarios);
    }

    @Override
    public void setTextDate(String dateFormatted) {
        mTextDate.setText(dateFormatted);
    }

    protected void configToolbar() {

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Show back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_detail_checkon));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the activity is already finishing does nothing.
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Vertical, non-reversed list; the adapter gets its data later through showComentarios.
     */
    private void setupRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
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

    @Override
    public void loadImagemPraia(String path) {
        // A null or empty URL starts no Glide request and leaves the image view as the layout
        // defines it.
        if (path != null && !path.isEmpty()) {
            Glide.with(this).load(path).crossFade().into(mImagePraia);
        }
    }

    @Override
    public void setTextPraia(String praia) {
        mTextPraia.setText(praia);
    }

    /**
     * Hides both the comment list and the message panel while a load runs with nothing on screen.
     */
    @Override
    public void showLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutComentarios.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.GONE);
    }

    /**
     * Error state: the shared action button becomes a retry that reloads comments, and its
     * listener replaces any set by showEmptyComentarios.
     */
    @Override
    public void showMensagem(String mensage) {
        mTextMsg.setText(mensage);

        mLayoutLoading.setVisibility(View.GONE);
        mLayoutComentarios.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mButtonAction.setText(getString(R.string.action_tente_novamente));
        mButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadComentarios();
            }
        });
    }

    @Override
    public void showComentarios(List<Comentario> comentarios) {
        mLayoutMsg.setVisibility(View.GONE);
        mLayoutComentarios.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);

        // The adapter receives the new list before notifyDataSetChanged so the redraw reads it.
        mComentariosAdapter.setList(comentarios);
        mComentariosAdapter.notifyDataSetChanged();

    }

    /**
     * The empty state reuses the message panel and action button, this time to start commenting
     * through the presenter's login check.
     */
    @Override
    public void showEmptyComentarios() {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mTextMsg.setText(getString(R.string.msg_sem_comentario));
        mButtonAction.setVisibility(View.VISIBLE);
        mButtonAction.setText(getString(R.string.action_comentar));
        mButtonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickComentar();
            }
        });

    }

    /**
     * Called by the presenter on completion and on error, so the swipe spinner stops whether or
     * not the load worked.
     */
    @Override
    public void onFinishSwipeLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setTextDescricao(String content) {
        mTextDescricao.setText(content);
    }

    @Override
    public void setTextUserNome(String nome) {
        mTextNomeUser.setText(nome);
    }

    /**
     * Does nothing if configToolbar found no support action bar.
     */
    @Override
    public void setTextToolbar(String praia) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(praia);
        }
    }

    @Override
    public void setRatingBar(float nota) {
        mRatingBar.setRating(nota);
    }

    /**
     * Posts the page index on the MyRxBus singleton, then finishes this activity. The presenter
     * calls this to send a logged-out user to the profile page.
     */
    @Override
    public void changePage(int position) {
        MyRxBus.getInstance().post(new ChangePageEvent(position));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_checkon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // When the permission is missing, the request carries code 90, and sharing can then
            // continue in onRequestPermissionsResult.
            case R.id.menu_item_share:
                // Check if the storage permission has been granted
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Storage permission has been granted, the check-on can be shared
                    mPresenter.share();

                } else {
                    // Permission is missing and must be requested.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 90);
                }

                break;
        }

        // Every item, share included, still reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d("CheckOn", "onRequestPermissionsResult: " + requestCode);
        // Code 90 is the one sent from the share item, so sharing resumes here.
        if (requestCode == 90) {
            mPresenter.share();
        }
    }
}
