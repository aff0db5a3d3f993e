/*
 * Builds the tabbed pager from the titulos_paginas array, listens on MyRxBus for page changes for
 * the whole life of the activity, and shows the video tutorial on first launch. A ChangePageEvent
 * only moves the pager. A GoToComentariosEvent also moves it and, when it carries a check-on,
 * opens ComentariosActivity. The subscription made in onCreate is the one released in onDestroy.
 */
package br.com.ixnorio.ondaonapp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.GoToComentariosEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.comentarios.ComentariosActivity;
import br.com.ixnorio.primelanlib.VideoTutorial.VideoTutorialActivity_;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher screen: a pager over the five pages in the order of Constantes, with tabs. Other screens
 * move it through ChangePageEvent and GoToComentariosEvent on MyRxBus.
 */
public class MainActivity extends AppCompatActivity implements MainActivityView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindArray(R.array.titulos_paginas)
    String[] mTitulos;

    MainActivityPresenter mPresenter;
    Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mPresenter = new MainActivityPresenter(this);

        // The title array is passed both as the labels and, through its length, as the page count.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTitulos, mTitulos.length, this));
        // Every page stays attached, so a page reached by a jump is set up when it is shown.
        mViewPager.setOffscreenPageLimit(mTitulos.length - 1);
        mTabs.setupWithViewPager(mViewPager);

        // Subscribed until onDestroy: pages change while a detail screen covers this one.
        mSubscription = MyRxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                onEvent(event);
            }
        });

        // No stored date means the tutorial was never shown. The date is written right after
        // starting it, so leaving the tutorial early still counts as seen.
        if (SharedPreferenceHelper.getDataVideo(this) == null) {
            showVideoTutorial();
            SharedPreferenceHelper.setDataVideo(new Date(), this);
        }
    }

    /**
     * Runs for every object posted on the bus and ignores anything but the two event types. It
     * runs on the posting thread, since the subscription sets no scheduler.
     */
    void onEvent(Object event) {
        if (event instanceof ChangePageEvent) {
            mViewPager.setCurrentItem(((ChangePageEvent) event).getPage());
        } else if (event instanceof GoToComentariosEvent) {
            GoToComentariosEvent goTo = (GoToComentariosEvent) event;
            // getView is used as the page index, just as ChangePageEvent.getPage is.
            mViewPager.setCurrentItem(goTo.getView());
            // A null check-on only switches the page; otherwise the check-on goes to
            // ComentariosActivity in the "checkon" extra.
            if (goTo.getCheckOn() != null) {
                Intent intent = new Intent(this, ComentariosActivity.class);
                intent.putExtra("checkon", goTo.getCheckOn());
                startActivity(intent);
            }
        }
    }

    void showVideoTutorial() {
        VideoTutorialActivity_.intent(this)
                .resIdBackground(R.drawable.bg_video_tutorial)
                .resIdRawVideo(R.raw.video_tutorial)
                .titulos(getResources().getStringArray(R.array.tutorial_titulos))
                .textos(getResources().getStringArray(R.array.tutorial_textos))
                .start();
    }

    @Override
    protected void onDestroy() {
        // Stops the bus from calling onEvent on this destroyed activity and its views.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
