/*
 * Fills the three view fields of a comment row holder from its row layout and clears them again.
 * The constructor looks up each view by id as a required view of the given type; unbind nulls
 * those fields and drops the target.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ComentariosAdapter$ViewHolder_ViewBinding<T extends ComentariosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComentariosAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textComentario = finder.findRequiredViewAsType(source, R.id.text_comentario, "field 'textComentario'", TextView.class);
    target.textNome = finder.findRequiredViewAsType(source, R.id.text_nome, "field 'textNome'", TextView.class);
    target.imageUser = finder.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textComentario = null;
    target.textNome = null;
    target.imageUser = null;

    this.target = null;
  }
}
