/*
 * Contract the dashboard presenter drives: it supplies a Context, shows each list in its loaded,
 * loading or retry state, starts activities, ends the swipe refresh and switches pages by index.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Noticia;

import java.util.List;

public interface DashBoardView {

    Context getViewContext();

    void showCheckOns(List<CheckOn> checkOns);

    void showLoadingChecks();

    void showTenteNovamenteChecks(String msgErro);

    void showNoticias(List<Noticia> listNoticias);

    void showLoadingNoticias();

    void showTenteNovamenteNoticias(String msgErro);

    void startNewActivity(Intent intent);

    void setFinishSwipeLoading();

    void changePage(int pageIndex);
}
