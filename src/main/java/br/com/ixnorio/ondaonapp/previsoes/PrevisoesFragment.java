/*
 * Runs the forecast screen: a tap on the select button builds a bottom sheet of saved beaches, and
 * picking one hands the beach to PrevisoesPresenter, which fetches forecasts and calls back
 * through PrevisoesView to show three images (waves, wind, tides) or the placeholder. Image taps
 * ask the presenter to zoom. Share taps first check the write-external-storage permission and
 * request it if needed, each with its own request code, which onRequestPermissionsResult maps back
 * to the same share call. Views are bound in onCreateView before the presenter is created, and the
 * screen starts in the empty state.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.models.Praia;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrevisoesFragment extends Fragment implements PrevisoesView {

    @BindView(R.id.button_selecione_praia)
    Button mButtonSelecionePraia;

    @BindView(R.id.image_ondas)
    ImageView mImageOndas;
    @BindView(R.id.image_mare)
    ImageView mImageMare;
    @BindView(R.id.image_vento)
    ImageView mImageVento;

    @BindView(R.id.content_imagens)
    View mContentImagens;
    @BindView(R.id.image_ph)
    View mImagePh;
    @BindView(R.id.text_praia)
    TextView mTextPraia;

    /**
     * Built in initListBottomSheet; null until the select button is first tapped.
     */
    ListaPraiasBottomSheet mListaPraiasBottomSheet;
    /**
     * Parallel to mPraiaList: entry i holds the name of beach i, so one sheet position indexes
     * both lists.
     */
    List<String> mTitleList;
    List<Praia> mPraiaList;
    PrevisoesPresenter mPresenter;

    public static PrevisoesFragment newInstance() {
        PrevisoesFragment fragment = new PrevisoesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previsoes, container, false);
        // Binding must come before showEmpty, which touches the bound views, or they would still
        // be null.
        ButterKnife.bind(this, view);
        // The presenter keeps this fragment as its view and calls back into it from network
        // results.
        mPresenter = new PrevisoesPresenter(this);
        showEmpty();
        return view;
    }


    /**
     * Reads the beach list from SharedPreferences on each call and sorts it by Praia's natural
     * order before building the titles, so title and beach indexes stay aligned. An empty list
     * gives a sheet with no entries.
     */
    void initListBottomSheet() {
        mPraiaList = SharedPreferenceHelper.getListaPraias(getContext());
        Collections.sort(mPraiaList);
        mTitleList = new ArrayList<>();
        for (Praia item : mPraiaList) {
            mTitleList.add(item.getNome());
        }

        mListaPraiasBottomSheet = ListaPraiasBottomSheet.newInstance(mTitleList);
        // The position indexes both lists: with sorted beaches [A, B, C], position 1 toasts "B"
        // and loads B.
        mListaPraiasBottomSheet.setOnItemSelected(new ListaPraiasBottomSheet.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Toast.makeText(getContext(), mTitleList.get(position), Toast.LENGTH_SHORT).show();
                // Set before loading because the share texts read this beach's name.
                mPresenter.setPraia(mPraiaList.get(position));
                // The beach's getOndasSurfguru value is the id matched against each Previsao's
                // getId in the presenter.
                mPresenter.loadImagens(mPraiaList.get(position).getOndasSurfguru());

                setTextPraia(mPraiaList.get(position).getNome());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilding on every tap picks up beaches saved since the last tap.
     */
    @OnClick(R.id.button_selecione_praia)
    void onClickPesquisar(){
        initListBottomSheet();
        mListaPraiasBottomSheet.show(getFragmentManager(), mListaPraiasBottomSheet.getTag());
    }

    @Override
    public void setImagens(String urlOndas, String urlVento, String urlMares) {
        // Each image is loaded only for a non-null, non-empty URL; otherwise its ImageView keeps
        // whatever it showed before.
        if(urlOndas != null && !urlOndas.isEmpty()) Glide.with(this).load(urlOndas).crossFade().into(mImageOndas);
        if(urlVento != null && !urlVento.isEmpty()) Glide.with(this).load(urlVento).crossFade().into(mImageVento);
        if(urlMares != null && !urlMares.isEmpty()) Glide.with(this).load(urlMares).crossFade().into(mImageMare);
    }

    @Override
    public void setTextPraia(String title) {
        mTextPraia.setText(title);
    }


    @Override
    public void showPrevisoes() {
        // Shows the image container and hides the placeholder; showEmpty does the reverse, so
        // exactly one of the two is visible.
        mContentImagens.setVisibility(View.VISIBLE);
        mImagePh.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mContentImagens.setVisibility(View.GONE);
        mImagePh.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_vento)
    public void onClickVento() {
        mPresenter.zoomVento();
    }

    @OnClick(R.id.image_mare)
    public void onClickMare(){
        mPresenter.zoomMare();
    }

    @OnClick(R.id.image_ondas)
    public void onClickOnda() {
        mPresenter.zoomOnda();
    }

    @OnClick(R.id.share_vento)
    public void shareImageVento(){
        // Request codes 90, 100 and 110 tell onRequestPermissionsResult which share to run once
        // the user answers.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mPresenter.shareVento();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 90);
        }
    }

    @OnClick(R.id.share_ondas)
    public void shareImageOndas(){
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mPresenter.shareOndas();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @OnClick(R.id.share_mares)
    public void shareImageMares(){
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mPresenter.shareMares();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }

    @Override
    public Context getViewContext() {
        // Null when the fragment is not attached; the presenter checks for this before most UI
        // calls.
        return getContext();
    }

    private void hideSoftKeyboard() {
        // Hides the keyboard only when the focused view is an EditText.
        if (getActivity().getCurrentFocus() != null &&
                getActivity().getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Dispatches on the request code alone and does not read grantResults; codes other than
        // 90, 100 and 110 are ignored.
        if (requestCode == 90) {
            mPresenter.shareVento();
        } else if(requestCode == 100) {
            mPresenter.shareOndas();
        } else if(requestCode == 110) {
            mPresenter.shareMares();
        }
    }
}
