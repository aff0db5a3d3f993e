/*
 * Acts as the view for PraiaDetailPresenter. The presenter reads the launching intent and context
 * through getViewIntent and getViewContext, and sends back titles, the image URL and activities to
 * start. onCreate binds the views, sets up the toolbar and image click, runs init, then builds the
 * two-tab pager around the beach the presenter holds.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One beach: its image under a collapsing toolbar, and the CheckOns and Sobre tabs.
 */
public class PraiaDetailActivity extends AppCompatActivity implements PraiaDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.image_praia)
    ImageView mImagePraia;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    PraiaDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praia_detail);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind, so any view call the presenter makes finds the fields
        // already set.
        mPresenter = new PraiaDetailPresenter(this);

        configToolbar();
        mImagePraia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickImage();
            }
        });
        // init runs before getPraia is read for the adapter below. Swapping the two would give the
        // adapter whatever getPraia returns before init.
        mPresenter.init();

        // The tab labels come from titulos_praia_detail, and their count is passed as the number
        // of pages.
        String[] titulos = getResources().getStringArray(R.array.titulos_praia_detail);
        mViewPager.setAdapter(new ViewPagerPraiaAdapter(getSupportFragmentManager(), titulos, titulos.length,
                mPresenter.getPraia(), this));
        mTabs.setupWithViewPager(mViewPager);
    }

    protected void configToolbar() {
        setSupportActionBar(mToolbar);
        // Without an action bar, no up arrow is shown and no navigation listener is attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips a second back press while the activity is already finishing, as on a
                    // double tap.
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            });
        }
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
    public void setTextToolbar(String text) {
        // Sets the action bar title; setTextTitleToolbar sets the collapsing toolbar's title
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(text);
        }
    }

    @Override
    public void setTextTitleToolbar(String text) {
        mCollapsingToolbar.setTitle(text);
    }

    @Override
    public void loadImagemPraia(String url) {
        // A null or empty URL keeps the layout's placeholder.
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).centerCrop().crossFade().into(mImagePraia);
        }
    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
