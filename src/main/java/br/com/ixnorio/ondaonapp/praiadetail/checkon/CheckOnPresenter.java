/*
 * Loads and acts on the check-ons of one Praia for a CheckOnView. loadCheckOns fetches them from
 * OndaOnServices on an IO thread and delivers them on the main thread. It sorts and caches them in
 * mList, then tells the view to show the list, the empty state or an error. The cache also backs
 * onClickCheckItem, which opens CheckOnDetailActivity for the tapped item. onClickFazerCheckon
 * picks the page to switch to by whether a user id is stored. setPraia must be called before
 * loadCheckOns.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckOnPresenter {

    CheckOnView mView;
    /**
     * Last loaded list in sorted order, or null before the first result. The view shows this same
     * list, so adapter positions index into it directly.
     */
    List<CheckOn> mList;
    Praia mPraia;

    public CheckOnPresenter(CheckOnView view) {
        mView = view;
    }


    public void setPraia(Praia praia) {
        this.mPraia = praia;
    }

    public void loadCheckOns() {
        if (mPraia == null) {
            Log.e("error", "praia não pode ser nula");
        }
        else {
            // The loading layout appears only when nothing is shown yet, so a retry over an
            // existing list leaves that list visible.
            if (mList == null || mList.isEmpty()) {
                mView.showLoading();
            }
            // The subscription is not stored, so callbacks can arrive after the fragment detaches.
            // Each callback therefore checks that the view still has a context before touching it.
            OndaOnServices ondaOnServices = OndaOnServices.Factory.create();
            ondaOnServices.getChecksFromPraia(mPraia.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CheckOn>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null && mView.getViewContext() != null) {
                                mView.onFinishSwipeLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null && mView.getViewContext() != null) {
                                mView.onFinishSwipeLoading();
                                // The error text comes from ErrorHandler for this throwable, and
                                // showMensagem turns the action button into a retry that calls
                                // loadCheckOns again.
                                mView.showMensagem(ErrorHandler.getMessageError(mView.getViewContext(), e));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(List<CheckOn> checkOns) {

                            // Sorts the received list in place by CheckOn's natural order before
                            // caching it. The order shown and the indexes in mList therefore
                            // match.
                            Collections.sort(checkOns);
                            mList = checkOns;

                            if (mView != null && mView.getViewContext() != null) {
                                // An empty result is a success but shows the empty state, whose
                                // button leads to making a check-on instead of retrying.
                                if (mList != null && !mList.isEmpty()) {
                                    mView.showCheckOns(checkOns);
                                } else {
                                    mView.showEmptyList();
                                }
                            }
                        }
                    });
        }
    }

    public void onClickCheckItem(int position) {
        Intent intent = new Intent(mView.getViewContext(), CheckOnDetailActivity.class);
        // position comes from the adapter, which shows mList, so the same index picks the tapped
        // CheckOn. It is passed under "checkon".
        intent.putExtra("checkon", mList.get(position));
        mView.startNewActivity(intent);
    }

    public void onClickFazerCheckon() {
        // Goes to Fazer CheckOn when logged in; otherwise shows a login-required toast and goes
        // to Perfil.
        if (estaLogado()) {
            mView.changePage(Constantes.PAGE_FAZER_CHECKON);
        } else {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_logar), Toast.LENGTH_SHORT).show();
            mView.changePage(Constantes.PAGE_PERFIL);
        }
    }

    public boolean estaLogado() {
        // Logged in means the stored user id differs from SharedPreferenceHelper.DEFAULT_USER_ID.
        return SharedPreferenceHelper.getUserId(mView.getViewContext()) != SharedPreferenceHelper.DEFAULT_USER_ID;
    }
}
