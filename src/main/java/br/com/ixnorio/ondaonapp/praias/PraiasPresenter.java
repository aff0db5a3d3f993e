/*
 * Fetches the beach list off the main thread through OndaOnServices, sorts it, keeps it in mList,
 * saves it with SharedPreferenceHelper and hands it to the view. A tap on a row then opens
 * PraiaDetailActivity with the beach at that position. Because the position indexes mList,
 * loadPraias must have delivered a list before onClickPraiaItem is called. Errors show the retry
 * state while nothing is on screen, and only a short toast over a list that is already shown.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.content.Intent;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.praiadetail.PraiaDetailActivity;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the beaches, stores them for the pages that pick a beach (Fazer CheckOn, Previsões) and
 * opens a beach's detail.
 */
public class PraiasPresenter {

    /**
     * Set once in the constructor. The reply callbacks check its context before they touch the
     * screen.
     */
    PraiasView mView;
    /**
     * Null until the first reply arrives. After that it is the sorted list the view shows, so a
     * position from the view maps straight onto it.
     */
    List<Praia> mList;

    public PraiasPresenter(PraiasView view) {
        mView = view;
    }

    public void loadPraias() {
        // The loading state replaces only an empty list, so a retry over shown items keeps them.
        if (mList == null || mList.isEmpty()) {
            mView.showLoading();
        }

        // The request runs on an io thread and every callback below runs on the main thread, so
        // the view calls need no further hand-off.
        OndaOnServices.Factory.create().getPraias()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Praia>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && mView.getViewContext() != null) {
                            String msgErro = ErrorHandler.getMessageError(mView.getViewContext(), e);
                            // This is the same test as before the request. With no list yet, the
                            // whole screen turns into the retry state. Otherwise the list stays on
                            // screen and a toast reports the failure.
                            if (mList == null || mList.isEmpty()) {
                                mView.showTenteNovamente(msgErro);
                            } else {
                                Toast.makeText(mView.getViewContext(), msgErro, Toast.LENGTH_SHORT).show();
                            }
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Praia> praias) {
                        // Sorted by name, the order the view shows and onClickPraiaItem indexes.
                        Collections.sort(praias);
                        // Kept even when the view has gone, so the next loadPraias sees a
                        // non-empty list and skips the loading state.
                        mList = praias;
                        if (mView == null || mView.getViewContext() == null) return;
                        // This needs the view's context, which is why it comes after the detach
                        // check.
                        SharedPreferenceHelper.setListaPraias(praias, mView.getViewContext());
                        mView.showPraias(praias);
                    }
                });
    }

    public void onClickPraiaItem(int position) {
        Intent intent = new Intent(mView.getViewContext(), PraiaDetailActivity.class);
        // The Praia travels as the "praia" extra. The position must fall within the list loaded
        // last.
        intent.putExtra("praia", mList.get(position));
        mView.startNewActivity(intent);
    }
}
