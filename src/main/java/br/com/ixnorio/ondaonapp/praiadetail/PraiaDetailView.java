/*
 * Contract the Praia detail presenter drives: the presenter reads context and the launch intent,
 * and pushes back toolbar texts, an image URL and activity starts.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import android.content.Context;
import android.content.Intent;

public interface PraiaDetailView {

    Context getViewContext();
    Intent getViewIntent();

    void setTextToolbar(String text);
    void setTextTitleToolbar(String text);
    void loadImagemPraia(String url);
    void startActivity(Intent intent);
    void startNewActivity(Intent intent);
}
