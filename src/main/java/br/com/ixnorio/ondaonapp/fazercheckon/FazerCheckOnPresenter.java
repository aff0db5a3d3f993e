/*
 * Runs the check-on screen: it loads and sorts the stored beaches into the view's spinner, takes
 * an image from the gallery or the camera, checks the form, then uploads the image and posts the
 * check-on with the image id the server returns. The chosen image is held in static fields, so a
 * new presenter's init() shows it again. btnTirarFoto() must run before the camera result reaches
 * onActivityResult(), because it stores the file and URI that the result adopts. onDestroy() stops
 * a send that is still running.
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;
import br.com.ixnorio.ondaonapp.utils.Utils;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FazerCheckOnPresenter {

    /**
     * Computed once, when the class loads: a folder named ondaon inside the public Pictures
     * directory, where each camera photo is written.
     */
    private static final String TEMP_FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "ondaon";

    /**
     * The request codes let onActivityResult() tell a gallery result from a camera result, so the
     * two must differ.
     */
    private static final int COD_FOTO_GALERIA = 1;
    private static final int COD_FOTO_CAMERA = 2;

    /**
     * Sorted in init() and passed to setupSpinner() in that order, so a spinner position indexes
     * this list directly. onClickEnviar() relies on this to find the beach id, and it needs init()
     * to have run first.
     */
    private List<Praia> mListPraia;

    private FazerCheckOnView mView;

    /**
     * These are static, so every presenter instance shares the last chosen image and its file, and
     * init() shows it again.
     */
    private static Uri mImgUri;
    /**
     * The file path that the upload reads, while mImgUri is used for display and for the "has
     * image" check.
     */
    private static String mPathPhoto;

    /**
     * The camera's file and URI, taken as the chosen image only once the camera returns a photo.
     */
    private static String mPathCamera;
    private static Uri mUriCamera;

    /**
     * Holds only the most recent send, which is the one onDestroy() cancels.
     */
    private Subscription mSubscription;

    public FazerCheckOnPresenter(FazerCheckOnView view) {
        mView = view;
    }

    /**
     * Sorts the list returned by SharedPreferenceHelper in place before the view sees it, so the
     * spinner and mListPraia stay in the same order.
     */
    public void init() {
        mListPraia = SharedPreferenceHelper.getListaPraias(mView.getViewContext());
        Collections.sort(mListPraia);
        mView.setupSpinner(mListPraia);
        mView.showIdle();

        if (mImgUri != null) {
            mView.showImagemPraia(mImgUri);
        }
    }

    /**
     * Opens a picker over external images; the result comes back with COD_FOTO_GALERIA.
     */
    void btnAnexarFoto() {
        Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        it.setType("image/*");
        mView.startNewActivityForResult(it, COD_FOTO_GALERIA);
    }

    /**
     * Each shot gets a new file name from the current milliseconds, for example
     * img_DE_1500000000000.jpg, so an earlier photo is never overwritten. The result of mkdirs()
     * is ignored, so a folder that already exists is fine.
     */
    void btnTirarFoto() {
        Calendar c = Calendar.getInstance();
        File fileDirPath = new File(TEMP_FILE_PATH);
        fileDirPath.mkdirs();
        mPathCamera = TEMP_FILE_PATH + File.separator + "img_DE_" + c.getTimeInMillis() + ".jpg";

        File tempFile = new File(mPathCamera);

        Log.d("log123", "lugar: " + tempFile.toString());

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a FileProvider declared with the authority "package name +
        // .fileprovider". The camera app writes the photo to the URI passed in EXTRA_OUTPUT. The
        // URI is static because the result may arrive at another presenter instance.
        mUriCamera = FileProvider.getUriForFile(mView.getViewContext(),
                mView.getViewContext().getPackageName() + ".fileprovider",
                tempFile);
        it.putExtra(MediaStore.EXTRA_OUTPUT, mUriCamera);
        mView.startNewActivityForResult(it, COD_FOTO_CAMERA);
    }

    /**
     * Only asks the view to show its dialog; what the dialog offers is up to the view.
     */
    void onClickEnviarImagem() {
        mView.showDialog();
    }

    /**
     * For the gallery, keep the file path for the upload and the URI for display. For the camera,
     * the file and URI stored before launch become the chosen image, and the broadcast asks the
     * media scanner to index the new file. A cancelled camera leaves the earlier choice.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK gallery result whose data is null matches neither branch, so it changes nothing
        // and shows no toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COD_FOTO_GALERIA && data != null) {
                Uri uri = data.getData();
                mPathPhoto = Utils.getRealPathFromURI(mView.getViewContext(), uri);
                mImgUri = uri;
                mView.showImagemPraia(mImgUri);
            } else if (requestCode == COD_FOTO_CAMERA) {
                mPathPhoto = mPathCamera;
                mImgUri = mUriCamera;
                mView.getViewContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mPathPhoto))));
                mView.showImagemPraia(mImgUri);
            }
        } else {
            Toast.makeText(mView.getViewContext(), "Não foi possivel obter a imagem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The checks run in order: no beach (position -1), nota 0, no image, then an empty or null
     * comment. The first one that fails shows its toast and nothing is sent. The upload starts
     * only when all of them pass.
     */
    void onClickEnviar() {
        if (mView.getIdPraiaPosition() == -1) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_praia), Toast.LENGTH_SHORT).show();
        } else if (mView.getNota() == 0) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_nota), Toast.LENGTH_SHORT).show();

        } else if (mImgUri == null) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_foto), Toast.LENGTH_SHORT).show();

        } else if (mView.getComentario() == null || mView.getComentario().isEmpty()) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_comentario), Toast.LENGTH_SHORT).show();
        } else {
            mView.showLoading();
            // The stored token is sent in Bearer form on both requests.
            final String token = "Bearer " + SharedPreferenceHelper.getToken(mView.getViewContext());
            final OndaOnServices ondaOnServices = OndaOnServices.Factory.create();

            // The upload reads the file at mPathPhoto, not mImgUri.
            File tempPhoto = new File(mPathPhoto);
            // The body is always declared as image/jpeg, whatever the file holds.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), tempPhoto);

            // Upload the image first, then post the CheckOn referencing the returned image id
            mSubscription = ondaOnServices.uploadImagePraia(token, "attachment;filename=" + tempPhoto.getName(), "image/jpeg", requestFile)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<ResponseBody, Observable<CheckOn>>() {

                        @Override
                        public Observable<CheckOn> call(ResponseBody responseBody) {
                            Observable<CheckOn> observable;
                            try {
                                JsonParser parser = new JsonParser();
                                // Reads the top-level "id" of the upload response as an int; for
                                // example, {"id": 42} gives 42. If the key is missing or not a
                                // number, the exception thrown here reaches onError in the same
                                // way.
                                int idImagem = parser.parse(responseBody.string())
                                        .getAsJsonObject().get("id").getAsInt();
                                // Month, day, year, then 24-hour time, in the device's default
                                // time zone.
                                DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                                Date dateNow = new Date();

                                Log.d("log123", df.format(dateNow));
                                // The view's getters are read here, on the io thread once the
                                // upload has finished, so the comment, beach and nota sent are the
                                // values at that moment. The nota float goes as text; for example,
                                // 4.0f becomes "4.0".
                                observable = ondaOnServices.postCheckOn(token, "draft", "open", mView.getComentario(),
                                        mListPraia.get(mView.getIdPraiaPosition()).getId(), df.format(dateNow),
                                        String.valueOf(mView.getNota()), idImagem);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read failure posts nothing and reaches the subscriber's
                                // onError.
                                observable = Observable.error(e);
                            }

                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckOn>() {
                        // Success clears the form and returns it to idle. The static image fields
                        // are not reset here.
                        @Override
                        public void onCompleted() {
                            Toast.makeText(mView.getViewContext(), "Seu CheckOn foi enviado com sucesso e já está sendo analisado. Obrigado!", Toast.LENGTH_LONG).show();
                            mView.clearViews();
                            mView.showIdle();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ErrorHandler turns the throwable into a message. Calling showIdle()
                            // lets the user try again.
                            String msgErro = ErrorHandler.getMessageError(mView.getViewContext(), e);
                            Toast.makeText(mView.getViewContext(), msgErro, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            mView.showIdle();
                        }

                        @Override
                        public void onNext(CheckOn checkOn) {

                        }
                    });
        }

    }

    /**
     * Called when the screen is destroyed, so a send still running no longer reaches its views.
     */
    void onDestroy() {
        // The null check covers a screen closed before any send started.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Changes only the displayed URI; mPathPhoto keeps whatever path it held before.
     */
    public static void setImageUri(Uri uri) {
        mImgUri = uri;
    }

    /**
     * Moves the pager to the profile page.
     */
    public void goTologar() {
        mView.changePage(Constantes.PAGE_PERFIL);
    }
}
