/*
 * Shows one news item in detail: title, plain text, an HTML body in a web view, date and a header
 * image, plus a toolbar back arrow and a share menu item. onCreate inflates the layout and binds
 * the views, then hands control to NoticiaDetailPresenter. The presenter reads the item from the
 * launching intent and calls back the setters here. Tapping the image or button_lupa opens the
 * image viewer through the presenter. Sharing first needs storage write permission and asks for it
 * when it is missing.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.nio.charset.Charset;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NoticiaDetailActivity extends AppCompatActivity implements NoticiaDetailView {


    @BindView(R.id.text_titulo)
    TextView mTextTitulo;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.image_noticia)
    ImageView mImageNoticia;
    @BindView(R.id.text_data)
    TextView mTextData;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview_content)
    WebView mWebviewContent;

    /**
     * Created in onCreate before init runs, and it holds the loaded item that later clicks and
     * sharing read.
     */
    NoticiaDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noticias_detail);
        mPresenter = new NoticiaDetailPresenter(this);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // It must also come before mPresenter.init, which writes into those views.
        ButterKnife.bind(this);

        mImageNoticia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickImage();
            }
        });

        configToolbar();

        mPresenter.init();

    }

    /**
     * The toolbar becomes the action bar with an up arrow and a title. The arrow goes back only if
     * the activity is not already finishing, so a late tap during closing does nothing more.
     */
    protected void configToolbar(){
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_detail_noticia));

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()){
                        onBackPressed();
                    }

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_noticia, menu);
        return true;
    }

    /**
     * button_lupa does the same as tapping the image.
     */
    @OnClick(R.id.button_lupa)
    void onClickLupa(){
        mPresenter.onClickImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.menu_item_share:
                // When the permission is already granted, the share starts at once. Otherwise the
                // app asks, and the answer arrives in onRequestPermissionsResult with the same
                // code 90.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.share();
                } else {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            90);
                }
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * The NoticiaDetailView startActivity method is met by the startActivity this class inherits
     * from Activity, so no override is needed.
     */
    @Override
    public Intent getViewIntent() {
        return getIntent();
    }


    @Override
    public void loadImagemNoticia(String url) {
        // A null or empty URL is skipped and the image view keeps what the layout gives it;
        // otherwise Glide loads the URL with a cross-fade.
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).crossFade().into(mImageNoticia);
        }
    }

    @Override
    public void setTextTitulo(String title) {
        mTextTitulo.setText(title);
    }

    @Override
    public void setTextContent(String content) {
        mTextContent.setText(content);
    }

    @Override
    public void setHtmlContent(String contentHtml) {
        mWebviewContent.getSettings().setJavaScriptEnabled(true);


        // Forces a fixed width on embedded markup so it fits the screen. For example, width="600"
        // becomes width="250", style="width: 600px" becomes style="width: 250px", and height="400"
        // is removed. Only a style attribute holding exactly that one width rule is rewritten.
        String html = contentHtml.replaceAll("width=\"\\d+\"", "width=\"" + 250 +"\"")
                .replaceAll("style=\"width: \\d*px\"", "style=\"width: " + 250 + "px\"")
                .replaceAll("height=\"\\d*\"", "");
        mWebviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        Log.d("Noticia", "setHtmlContent: " + html);

        // The edited markup is loaded as base64 of its UTF-8 bytes. Plain data would be read as
        // URL-encoded, which breaks accented letters and text after a "#" or "%".
        mWebviewContent.loadData(Base64.encodeToString(html.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT),
                "text/html; charset=UTF-8", "base64");
    }

    @Override
    public void setTextData(String data) {
        mTextData.setText(data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its fonts apply to this screen's text views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 90 matches the request made in onOptionsItemSelected, so the share continues
            // once the permission dialog closes.
            case 90: {
                mPresenter.share();
            }
        }
    }
}
