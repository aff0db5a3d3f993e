/*
 * Calls the presenter makes to drive the forecast screen: images, beach title, activity launch,
 * context, and toggling between images and placeholder.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.content.Context;
import android.content.Intent;

public interface PrevisoesView {
    void setImagens(String urlOndas, String urlVento, String urlMares);
    void setTextPraia(String text);
    void startActivity(Intent intent);
    Context getViewContext();
    void showPrevisoes();
    void showEmpty();
}
