/*
 * The contract between the check-on screen and its presenter. The presenter reads form values
 * through the getters, pushes beaches, images and the idle or loading state back, and launches
 * intents through startNewActivityForResult().
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.ixnorio.ondaonapp.models.Praia;

import java.util.List;

public interface FazerCheckOnView {

    void setupSpinner(List<Praia> listaPraias);
    void clearViews();
    void changePage(int index);

    String getComentario();

    /**
     * -1 means no beach is chosen; any other value indexes the list given to setupSpinner().
     */
    int getIdPraiaPosition();

    float getNota();

    void showImagemPraia(Uri uri);

    Context getViewContext();

    void showDialog();

    void startNewActivityForResult(Intent intent, int requestCode);

    void showIdle();

    void showLoading();
}
