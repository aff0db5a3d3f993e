/*
 * Contract for a comments screen: show loading, a comment list, a message or an empty state, read
 * the typed comment, clear the keyboard, scroll down and start activities.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.Comentario;

import java.util.List;

public interface ComentariosView {

    void showLoading();

    void showComentarios(List<Comentario> comentarios);

    void showMensagem(String mensagem);

    void onFinishSwipeLoading();

    void showEmptyComentarios();

    String getTextComentario();

    void clearTeclado();

    Context getViewContext();

    void scrollToDown(int size);

    void startActivity(Intent intent);

    Intent getViewIntent();
}
