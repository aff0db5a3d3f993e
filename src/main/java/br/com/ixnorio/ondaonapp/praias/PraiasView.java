/*
 * Screen contract the beach presenter drives: the screen supplies a context, shows the loading,
 * retry or list state, and starts activities for the presenter.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.Praia;

import java.util.List;

/**
 * The presenter treats a null getViewContext as a detached screen and skips updates.
 */
public interface PraiasView {

    Context getViewContext();

    void showLoading();

    void showTenteNovamente(String msgErro);

    void showPraias(List<Praia> praias);

    void startNewActivity(Intent intent);
}
