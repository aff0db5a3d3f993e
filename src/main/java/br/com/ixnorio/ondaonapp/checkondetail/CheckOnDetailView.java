/*
 * Defines the contract between CheckOnDetailPresenter and its screen: setters for each check-on
 * field, the three comment panel states, stopping swipe refresh, and navigation. The presenter
 * gets its context and intent from it. startActivity matches Activity's own method, so an activity
 * satisfies it without extra code.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.Comentario;

import java.util.List;

public interface CheckOnDetailView {
    void setupUserImage(String usuario);

    void setTextNumOfComentarios(String comentarios);

    void setTextDate(String dateFormatted);

    Context getViewContext();

    Intent getViewIntent();

    void loadImagemPraia(String path);

    void setTextPraia(String praia);

    void showLoading();

    void showMensagem(String mensage);

    void showComentarios(List<Comentario> comentarios);

    void showEmptyComentarios();

    void onFinishSwipeLoading();

    void setTextDescricao(String content);

    void setTextUserNome(String nome);

    void setTextToolbar(String praia);

    void setRatingBar(float nota);

    void startActivity(Intent intent);

    void changePage(int position);
}
