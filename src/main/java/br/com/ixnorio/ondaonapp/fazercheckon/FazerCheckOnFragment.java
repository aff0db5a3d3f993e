/*
 * Fragment holding the check-on form: a beach spinner, a comment, a rating and an optional photo.
 * Views are bound by ButterKnife, and actions go to a FazerCheckOnPresenter that calls back
 * through the FazerCheckOnView methods. The presenter is created in onCreateView after binding.
 * Each time the fragment becomes the visible page, setMenuVisibility runs init and enables sending
 * only if a user id is stored. Taking a photo first checks permissions, then a dialog offers to
 * attach or take one, and activity results go to the presenter. Page changes are posted as events
 * on MyRxBus.
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class FazerCheckOnFragment extends Fragment implements FazerCheckOnView{

    @BindView(R.id.image_praia)
    ImageView mImagePraia;

    @BindView(R.id.edit_text_comentario)
    EditText mEditTextComentario;

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;

    @BindView(R.id.spinner)
    Spinner mSpinner;

    @BindView(R.id.layout_loading)
    View mLayoutLoading;

    @BindView(R.id.button_enviar)
    Button mButtonEnviar;

    @BindView(R.id.layout_error)
    View mLayoutError;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Dialog labels. Index 0 attaches a photo and index 1 takes one, matching the switch in
     * showDialog.
     */
    private String[] mOptions;

    private AlertDialog mDialog;

    FazerCheckOnPresenter mPresenter;

    /**
     * Request code sent with the permission request in btnFoto.
     */
    int REQUEST_PERMISSIONS_CODE = 43;

    public static FazerCheckOnFragment newInstance() {
        FazerCheckOnFragment fragment = new FazerCheckOnFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fazer_check_on,container,false);
        // Built here because getString needs the fragment attached to a context.
        mOptions = new String[] { getString(R.string.msg_anexar_foto),
                getString(R.string.msg_tirar_foto)};
        ButterKnife.bind(this,view);
        configToolbar();
        // Created after binding, so presenter callbacks find the view fields set.
        mPresenter = new FazerCheckOnPresenter(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // A dialog still open when the fragment is destroyed is dismissed first, so it does not
        // outlive its host.
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setupSpinner(List<Praia> listPraia) {
        List<String> listString = new ArrayList<>();
        for(Praia praia: listPraia){
            listString.add(praia.getNome());
        }
        listString.add(0,getString(R.string.msg_selecionar_praia));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getViewContext(),
                R.layout.item_spinner,listString){
            @Override
            public boolean isEnabled(int position){
                // Returning false makes the hint row unselectable in the drop-down.
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The cast requires the root of the item layout to be a TextView, or it throws
                // ClassCastException.
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Same gray-hint, black-item coloring as getView, applied to drop-down rows.
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Visibility becoming true is used as the signal that this page is now shown. The context
        // check skips calls made while the fragment is detached.
        if(menuVisible && getContext() != null){
            mPresenter.init();
            // No stored user id means no user is logged in. Sending is disabled and the login
            // prompt is shown.
            if(SharedPreferenceHelper.getUserId(getContext()) == SharedPreferenceHelper.DEFAULT_USER_ID){
                mButtonEnviar.setEnabled(false);
                mLayoutError.setVisibility(View.VISIBLE);

            }else{
                mButtonEnviar.setEnabled(true);
                mLayoutError.setVisibility(View.GONE);
            }
        }
        super.setMenuVisibility(menuVisible);
    }

    @OnClick(R.id.button_logar)
    void onClickLogar(){
        mPresenter.goTologar();
    }

    @OnClick(R.id.button_enviar_imagem)
    void btnFoto(){
        // Only the storage permission is checked. When it is missing, storage and camera are
        // requested together and the photo dialog is not opened on this tap.
        if (ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    REQUEST_PERMISSIONS_CODE);
        }else {
            mPresenter.onClickEnviarImagem();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter, which matches the request code itself.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void startNewActivityForResult(Intent intent,int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void showImagemPraia(Uri uri) {
        // The content URI is resolved to a file path, and Glide loads that path as a bitmap.
        String pathFoto = Utils.getRealPathFromURI(getContext(),uri);
        mImagePraia.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(pathFoto).asBitmap().into(mImagePraia);
    }

    @Override
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(mOptions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // which is the index of the tapped entry in mOptions.
                switch (which) {
                    case 0:
                        mPresenter.btnAnexarFoto();
                        break;
                    case 1:
                        mPresenter.btnTirarFoto();
                        break;

                    default:
                        break;
                }
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public int getIdPraiaPosition() {
        // Removes the hint row: spinner position 3 gives 2, the third beach; with the hint still
        // selected the result is -1.
        return mSpinner.getSelectedItemPosition() - 1;
    }

    @Override
    public String getComentario() {
        return mEditTextComentario.getText().toString();
    }

    @Override
    public float getNota() {
        return mRatingBar.getRating();
    }

    @Override
    public void showLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mButtonEnviar.setVisibility(View.GONE);
    }

    @Override
    public void showIdle() {
        mLayoutLoading.setVisibility(View.GONE);
        mButtonEnviar.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the form back to its empty state, including the hint row and the image URI the
     * presenter holds statically, so the next send carries no photo.
     */
    @Override
    public void clearViews() {
        mSpinner.setSelection(0);
        mRatingBar.setRating(0);
        mImagePraia.setVisibility(View.GONE);
        mImagePraia.setImageDrawable(null);
        FazerCheckOnPresenter.setImageUri(null);
        mEditTextComentario.setText(null);
    }

    @OnClick(R.id.button_enviar)
    void onClickEnviar(){
        mPresenter.onClickEnviar();
    }

    protected void configToolbar(){
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
        if(((AppCompatActivity)getActivity()).getSupportActionBar()!= null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.title_fazer_checkon));
        }
    }

    @Override
    public void changePage(int pageIndex) {
        // Posts the page index on the shared RxBus; a ChangePageEvent subscriber is expected to
        // switch the page.
        MyRxBus.getInstance().post(new ChangePageEvent(pageIndex));
    }
}
