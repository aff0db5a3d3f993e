/*
 * Screen contract CheckOnPresenter talks to: it reads the context, switches between loading,
 * message, list and empty states, and asks for activity starts or page changes.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.CheckOn;

import java.util.List;

public interface CheckOnView {

    /**
     * May be null once the screen is detached. The presenter treats null as a signal to skip UI
     * updates.
     */
    Context getViewContext();

    void showLoading();
    void showMensagem(String msg);
    void showCheckOns(List<CheckOn> checkOns);
    void showEmptyList();

    void onFinishSwipeLoading();

    void startNewActivity(Intent intent);
    void changePage(int page);



}
