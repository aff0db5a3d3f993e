/*
 * Presenter for the dashboard screen. It fetches check-ons and news through OndaOnServices on an
 * IO thread and hands the results, on the main thread, to a DashBoardView. It also keeps the last
 * lists received, so item clicks can open detail screens by position. The two loads run
 * independently but share the two finished flags: the swipe-refresh indicator is stopped only by
 * whichever load ends second. Loading and retry states appear only while a list has no items yet,
 * so a refresh keeps existing data on screen. The check-on action is routed by whether a user id
 * is stored.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.content.Intent;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Noticia;
import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DashBoardPresenter {

    /**
     * View this presenter drives; each callback checks it and its context for null before updating
     * the screen.
     */
    DashBoardView mView;
    /**
     * Last lists received from the service. They are null until the first onNext, and the click
     * handlers index them with the positions the view reports.
     */
    List<CheckOn> mListChecks;
    List<Noticia> mListNoticias;

    /**
     * Each flag is reset to false when its load starts and set true on completion or error.
     * Example: check-ons finish first and only their flag is true; news then complete, see it set,
     * and call setFinishSwipeLoading once.
     */
    boolean mChecksLoadingFinished;
    boolean mNoticiasLoadingFinished;

    public DashBoardPresenter(DashBoardView view){
        mView = view;
    }

    /**
     * The full loading state is shown only on the first load or after an empty result; a refresh
     * over a filled list leaves the list visible.
     */
    public void loadCheckOns(){
        mChecksLoadingFinished = false;
        if(mListChecks == null || mListChecks.isEmpty()){
            mView.showLoadingChecks();
        }

        OndaOnServices.Factory.create().getCheckOns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CheckOn>>() {

                    @Override
                    public void onCompleted() {
                        // Returns before setting the flag when the screen has no context, so a
                        // detached view is never touched.
                        if(mView == null || mView.getViewContext()  == null)return;
                        mChecksLoadingFinished = true;
                        if(mNoticiasLoadingFinished) mView.setFinishSwipeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null && mView.getViewContext() != null) {
                            String msgErro = ErrorHandler.getMessageError(mView.getViewContext(),e);
                            // With nothing displayed, the error replaces the list with a retry
                            // state; with items already shown, a short toast reports it and the
                            // old list stays.
                            if(mListChecks == null || mListChecks.isEmpty()){
                                mView.showTenteNovamenteChecks(msgErro);
                            }else{
                                Toast.makeText(mView.getViewContext(),msgErro,Toast.LENGTH_SHORT).show();
                            }
                            mChecksLoadingFinished = true;
                            if(mNoticiasLoadingFinished) mView.setFinishSwipeLoading();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CheckOn> checkOns) {
                        // Sorted in place by CheckOn's natural ordering before storing, so
                        // positions in mListChecks match the displayed order. The list is kept
                        // even when the view is gone.
                        Collections.sort(checkOns);
                        mListChecks = checkOns;
                        if(mView == null || mView.getViewContext()  == null)return;
                        mView.showCheckOns(checkOns);
                    }
                });
    }

    /**
     * Opens the detail screen with the check-on at the clicked position as the "checkon" extra;
     * the position must fall within the last list received.
     */
    public void onClickCheckItem(int position) {
        if(mListChecks.get(position) == null)return;
        Intent detailIntent = new Intent(mView.getViewContext(),CheckOnDetailActivity.class);
        detailIntent.putExtra("checkon",mListChecks.get(position));
        mView.startNewActivity(detailIntent);
    }

    public void loadNoticias(){
        mNoticiasLoadingFinished = false;
        if(mListNoticias == null || mListNoticias.isEmpty()){
            mView.showLoadingNoticias();
        }
        OndaOnServices.Factory.create().getNoticias()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Noticia>>() {

                    @Override
                    public void onCompleted() {
                        if(mView == null || mView.getViewContext()  == null)return;
                        mNoticiasLoadingFinished = true;
                        if(mChecksLoadingFinished) mView.setFinishSwipeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null && mView.getViewContext() != null) {
                            String msgErro = ErrorHandler.getMessageError(mView.getViewContext(),e);
                            // When news items are already shown, a failed refresh only updates the
                            // flag and shows no message.
                            if(mListNoticias == null || mListNoticias.isEmpty()){
                                mView.showTenteNovamenteNoticias(msgErro);
                            }
                            mNoticiasLoadingFinished = true;
                            if(mChecksLoadingFinished) mView.setFinishSwipeLoading();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Noticia> noticias) {
                        mListNoticias = noticias;
                        if(mView == null || mView.getViewContext()  == null)return;
                        mView.showNoticias(noticias);
                    }
                });
    }

    /**
     * Passes the news item at the clicked position as the "noticia" extra; the position must fall
     * within the last list received.
     */
    public void onClickNoticiaItem(int position) {
        Intent detailIntent = new Intent(mView.getViewContext(),NoticiaDetailActivity.class);
        detailIntent.putExtra("noticia",mListNoticias.get(position));
        mView.startNewActivity(detailIntent);
    }

    /**
     * A logged-in user goes to the check-on form page; otherwise a toast explains the need to log
     * in and the profile page is shown.
     */
    public void onClickFazerCheckon() {
        if(estaLogado()){
            mView.changePage(Constantes.PAGE_FAZER_CHECKON);
        }else{
            Toast.makeText(mView.getViewContext(),mView.getViewContext().getString(R.string.error_sem_logar),Toast.LENGTH_SHORT).show();
            mView.changePage(Constantes.PAGE_PERFIL);
        }

    }

    /**
     * No stored user id means nobody is logged in.
     */
    public boolean estaLogado(){
        int userId = SharedPreferenceHelper.getUserId(mView.getViewContext());
        return userId != SharedPreferenceHelper.DEFAULT_USER_ID;
    }
}
