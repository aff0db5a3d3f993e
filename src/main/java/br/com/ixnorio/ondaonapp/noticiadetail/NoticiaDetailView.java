/*
 * Lists what the presenter needs from its screen: a context, the launching intent, a setter for
 * each field, and a way to start another activity.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import android.content.Context;
import android.content.Intent;

public interface NoticiaDetailView {

    Context getViewContext();

    Intent getViewIntent();

    void setTextTitulo(String title);

    void setTextContent(String s);

    void setHtmlContent(String s);

    void loadImagemNoticia(String urlImagem);

    void setTextData(String s);

    void startActivity(Intent intent);

}
