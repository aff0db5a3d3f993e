/*
 * Shows a tutorial screen with a background image, a muted looping video and a pager of title and
 * text pages, all set by intent extras. After views are bound, init pads the two text lists to
 * equal length before the adapter reads them. It then starts a loop: a delayed background task
 * picks the next page and a UI-thread task shows it and schedules the next tick. Resume and pause
 * drive the video, destroy cancels the paging loop, and the continue button opens the optional
 * follow-up intent before closing.
 */
package br.com.ixnorio.primelanlib.VideoTutorial;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ixnorio.primelanlib.R;
import br.com.ixnorio.primelanlib.Utils.Views.MyScalableVideoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

@EActivity(resName = "activity_video_tutorial")
public class VideoTutorialActivity extends AppCompatActivity {

    /** Id of the paging loop's background and UI-thread tasks, which onDestroy cancels. */
    static final String PAGING_ID = "proximaTela";

    @Extra
    int resIdBackground;

    @Extra
    int resIdRawVideo;

    @Extra
    String[] titulos;

    @Extra
    String[] textos;

    /**
     * Optional activity started by the continue button; when null the button only closes this
     * screen.
     */
    @Extra
    Intent continuarIntent;

    private ArrayList<String> titulosArray;
    private ArrayList<String> textosArray;

    @ViewById
    ImageView background;
    @ViewById
    ViewPager viewPager;
    @ViewById
    MyScalableVideoView videoView;


    @AfterViews
    void init() {
        initVideo();
        checkSizes();
        viewPager.setAdapter(new VideoPagerAdapter());
        proximaTela();
    }

    void initVideo() {
        background.setImageResource(resIdBackground);
    }

    void checkSizes() {
        this.titulosArray = new ArrayList<>();
        this.textosArray = new ArrayList<>();

        // If either array is missing, both lists stay empty and the pager has no pages.
        if (titulos == null || textos == null)
            return;

        titulosArray.addAll(Arrays.asList(titulos));
        textosArray.addAll(Arrays.asList(textos));

        // Pads the shorter list with empty strings so every page index is valid in both; for
        // example 3 titles and 1 text give texts two extra "" entries and 3 pages.
        if (titulosArray.size() > textosArray.size()) {
            for (int i = textosArray.size(); i < titulosArray.size(); i++) {
                textosArray.add("");
            }
        } else if (titulosArray.size() < textosArray.size()) {
            for (int i = titulosArray.size(); i < textosArray.size(); i++) {
                titulosArray.add("");
            }
        }

    }

    /**
     * Runs 6 s after being called; setTela calls it again, so the two methods form a loop that
     * advances one page every 6 seconds, until onDestroy cancels both under PAGING_ID.
     */
    @Background(id = PAGING_ID, delay = 6000)
    void proximaTela() {
        int k = viewPager.getCurrentItem();
        // Wraps to the first page after the last: with 3 pages, k=2 gives 0; with no pages, size-1
        // is -1, so it also goes to 0.
        if (k >= titulosArray.size() - 1) {
            setTela(0);
        } else {
            setTela(k + 1);
        }
    }

    @UiThread(id = PAGING_ID)
    void setTela(int k) {
        // Runs on the UI thread because the pager may only be changed there, then schedules the
        // next 6-second tick.
        viewPager.setCurrentItem(k);
        proximaTela();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume(resIdRawVideo);
    }

    @Override
    protected void onPause() {
        // Releases the video player before the activity pauses, so no playback continues while it
        // is in the background.
        videoView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll(PAGING_ID, true);
        UiThreadExecutor.cancelAll(PAGING_ID);
        super.onDestroy();
    }

    @Click
    void btnContinuarClicked() {
        if (continuarIntent != null)
            startActivity(continuarIntent);
        // Finishes in both cases, so this screen is removed whether or not a follow-up activity
        // was started.
        finish();
    }

    public class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals textosArray's size after checkSizes, so every position is valid in both
            // lists.
            return titulosArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison matches a page to its view.
            return object == view;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // inflate a layout from the layouts folder
            LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_pager_video_tutorial, null);

            TextView titulo = (TextView) itemView.findViewById(R.id.titulo);
            titulo.setText(titulosArray.get(position));

            TextView descricao = (TextView) itemView.findViewById(R.id.descricao);
            descricao.setText(textosArray.get(position));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page shows the same bullet as its title.
            return "\u2022";
        }
    }
}
