/*
 * Drives the check-on detail screen. init reads the CheckOn passed in the launching intent under
 * "checkon", pushes each field to the view and starts loading comments. Comments are fetched on an
 * IO thread and delivered on the main thread, then sorted, cut to at most three and shown.
 * Loading, empty and error states depend on whether a list is already on screen. init must run
 * first, because the load, share and navigation methods read mCheckOn.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import android.content.Intent;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.comentarios.ComentariosActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Comentario;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;
import br.com.ixnorio.ondaonapp.utils.Utils;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckOnDetailPresenter {


    /**
     * mList holds the comments on screen, at most three, and stays null until the first non-empty
     * result.
     */
    CheckOnDetailView mView;
    List<Comentario> mList;
    CheckOn mCheckOn;

    public CheckOnDetailPresenter(CheckOnDetailView view) {
        this.mView = view;
    }


    public void init() {
        if (mView.getViewIntent() != null) {
            CheckOn checkOn = (CheckOn) mView.getViewIntent().getSerializableExtra("checkon");

            mView.setupUserImage(checkOn.getAutor());
            mView.setTextUserNome(checkOn.getAutor());
            mView.setTextToolbar(checkOn.getPraia());
            // The rating arrives as a string, e.g. "4.5" becomes 4.5f. Text that is not a number
            // makes Float.parseFloat throw NumberFormatException.
            mView.setRatingBar(Float.parseFloat(checkOn.getNota()));
            mView.setTextDate(checkOn.getDateFormatted());
            mView.setTextPraia(checkOn.getPraia());
            mView.setTextNumOfComentarios(String.valueOf(checkOn.getNumOfcomments()));
            mView.loadImagemPraia(checkOn.getUrl());
            mView.setTextDescricao(Utils.html2text(checkOn.getContent()));
            // Stored before loadComentarios, which reads its id.
            mCheckOn = checkOn;
            loadComentarios();
        } else {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadComentarios() {

        // The full-screen loader appears only when no comments are displayed yet. A swipe refresh
        // over an existing list keeps the list visible and relies on the swipe spinner.
        if (mList == null || mList.isEmpty()) {
            mView.showLoading();
        }

        // The request runs on Schedulers.io and results arrive on the main thread, so the
        // callbacks may touch views.
        OndaOnServices.Factory.create()
                .getComentarios(mCheckOn.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Comentario>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null && mView.getViewContext() != null) {
                            mView.onFinishSwipeLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && mView.getViewContext() != null) {
                            String msg = ErrorHandler.getMessageError(mView.getViewContext(), e);
                            // With comments already on screen, an error only shows a toast.
                            // Otherwise the message panel with its retry button replaces the
                            // loader.
                            if (mList != null && !mList.isEmpty()) {
                                Toast.makeText(mView.getViewContext(), msg, Toast.LENGTH_SHORT).show();
                            } else {
                                mView.showMensagem(msg);
                            }
                            mView.onFinishSwipeLoading();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Comentario> comentarios) {
                        int maxComentarios = 3;
                        if (mView != null && mView.getViewContext() != null) {
                            // Sorted by Comentario's natural order, then cut to the first three: 5
                            // comments give subList(0, 3), and 2 give subList(0, 2). An empty
                            // result shows the empty state and leaves mList unchanged.
                            if (!comentarios.isEmpty()) {
                                Collections.sort(comentarios);
                                mList = comentarios.subList(0, comentarios.size() < maxComentarios ? comentarios.size() : maxComentarios);
                                mView.showComentarios(mList);
                            } else {
                                mView.showEmptyComentarios();
                            }
                        }
                    }
                });
    }

    public boolean estaLogado() {
        boolean logado = false;
        // No stored user id means nobody is logged in. That case shows a toast and returns false.
        if (SharedPreferenceHelper.getUserId(mView.getViewContext()) == SharedPreferenceHelper.DEFAULT_USER_ID) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_precisar_estar_logado), Toast.LENGTH_SHORT).show();
        } else {
            logado = true;
        }
        return logado;
    }

    /**
     * Opens the comments screen with the same check-on, both from "see more" and after a
     * successful login check.
     */
    public void onClickVerMais() {
        Intent intent = new Intent(mView.getViewContext(), ComentariosActivity.class);
        intent.putExtra("checkon", mCheckOn);
        mView.startActivity(intent);
    }

    /**
     * A logged-out user goes to the profile page through changePage, which also closes this
     * screen.
     */
    public void onClickComentar() {
        if (estaLogado()) {
            onClickVerMais();
        } else {
            mView.changePage(Constantes.PAGE_PERFIL);
        }
    }

    public void share() {

        // The subject is "CheckOn " plus the beach. The body lists the beach, the wave rating and
        // the raw content, and the photo URL is passed along for the image.
        Utils.shareIntenteWithImage(mView.getViewContext(), "CheckOn " + mCheckOn.getPraia(), "Praia: " + mCheckOn.getPraia() + "\nAvalia\u00e7ao das ondas: " + mCheckOn.getNota() + "\n\n" + mCheckOn.getContent(), mCheckOn.getUrl());
    }

    public void onClickImage() {
        Intent intent = new Intent(mView.getViewContext(), ImageViewerActivity.class);
        intent.putExtra("image", mCheckOn.getUrl());
        mView.startActivity(intent);
    }
}
