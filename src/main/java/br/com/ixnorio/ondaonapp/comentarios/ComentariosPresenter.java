/*
 * Loads the comments of one check-on for ComentariosView and posts new ones. init reads the
 * check-on from the view's intent and starts the first load, so it must run before loadComentarios
 * or comentar, which both use mCheckOn. Network calls run on the io scheduler and their results
 * return on the main thread, where each callback first checks that the view still has a context.
 * mList holds the last non-empty list. While it is null or empty, loading and errors take over the
 * screen; otherwise errors appear as a toast over the current list.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import android.widget.Toast;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Comentario;
import br.com.ixnorio.ondaonapp.models.User;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ComentariosPresenter {

    private ComentariosView mView;
    private CheckOn mCheckOn;
    private List<Comentario> mList;


    public ComentariosPresenter(ComentariosView view) {
        mView = view;
    }

    public void init() {

        if (mView.getViewIntent() != null) {
            mCheckOn = (CheckOn) mView.getViewIntent().getSerializableExtra("checkon");

            loadComentarios();
        } else {
            // Without an intent, mCheckOn stays null and nothing loads; only a generic error toast
            // is shown.
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
        }


    }

    public void loadComentarios() {
        // Only a screen with no comments yet gets the full loading layout; a refresh of a filled
        // list keeps the list visible and relies on the swipe spinner.
        if (mList == null || mList.isEmpty()) {
            mView.showLoading();
        }

        OndaOnServices.Factory.create()
                .getComentarios(mCheckOn.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Comentario>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null && mView.getViewContext() != null) {
                            mView.onFinishSwipeLoading();
                            // Position 0 is the bottom row of the activity's reversed layout.
                            mView.scrollToDown(0);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && mView.getViewContext() != null) {
                            String msg = ErrorHandler.getMessageError(mView.getViewContext(), e);
                            // With nothing shown yet, the error fills the message layout, whose
                            // retry button reloads; otherwise a toast leaves the current list on
                            // screen.
                            if (mList == null || mList.isEmpty()) {
                                mView.showMensagem(msg);
                            } else {
                                Toast.makeText(mView.getViewContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                            mView.onFinishSwipeLoading();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Comentario> comentarios) {
                        if (mView != null && mView.getViewContext() != null) {
                            // Collections.sort orders the received list in place by Comentario's
                            // natural order before it becomes mList. An empty result shows the
                            // no-comments message and leaves mList as it was.
                            if (!comentarios.isEmpty()) {
                                Collections.sort(comentarios);
                                mList = comentarios;
                                mView.showComentarios(mList);
                            } else {
                                mView.showEmptyComentarios();
                            }
                        }
                    }
                });

    }


    public void comentar() {

        // When no one is logged in, estaLogado has already shown a toast and nothing is sent.
        if (estaLogado()) {

            final OndaOnServices ondaOnServices = OndaOnServices.Factory.create();
            // The stored token is sent as a Bearer authorization value in both requests.
            final String token = "Bearer " + SharedPreferenceHelper.getToken(mView.getViewContext());
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.label_enviando), Toast.LENGTH_SHORT).show();
            // The user is fetched first, so the post carries the server's id and name for that
            // user; the comment text is read from the view only when the post is built.
            ondaOnServices.getUser(token,
                    SharedPreferenceHelper.getUserId(mView.getViewContext()))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<User, Observable<ResponseBody>>() {
                        @Override
                        public Observable<ResponseBody> call(User user) {
                            return ondaOnServices.postComentario(token, mCheckOn.getId(), user.getId(), user.getName(), mView.getTextComentario());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null && mView.getViewContext() != null) {
                            mView.clearTeclado();

                            }
                            // Reloading after a successful post brings the new comment into the
                            // list; the empty onNext means the response body itself is never read.
                            loadComentarios();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (mView != null && mView.getViewContext() != null) {
                                Toast.makeText(mView.getViewContext(),
                                        ErrorHandler.getMessageError(mView.getViewContext(), e),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                        }
                    });

        }
    }





    /**
     * No stored user id means nobody is logged in. A false result also shows a toast, so
     * callers need not tell the user themselves.
     */
    public boolean estaLogado() {
        if (SharedPreferenceHelper.getUserId(mView.getViewContext()) == SharedPreferenceHelper.DEFAULT_USER_ID) {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_precisar_estar_logado), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
