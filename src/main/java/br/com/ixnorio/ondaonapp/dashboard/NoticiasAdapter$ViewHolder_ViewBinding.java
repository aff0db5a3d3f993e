/*
 * Binds the four views of a news row into a NoticiasAdapter.ViewHolder and nulls them again on
 * unbind.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class NoticiasAdapter$ViewHolder_ViewBinding<T extends NoticiasAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails at bind time, with the
   * quoted field name in the message.
   */
  public NoticiasAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageNoticia = finder.findRequiredViewAsType(source, R.id.imagem_noticia, "field 'imageNoticia'", ImageView.class);
    target.textTitulo = finder.findRequiredViewAsType(source, R.id.text_titulo, "field 'textTitulo'", TextView.class);
    target.textData = finder.findRequiredViewAsType(source, R.id.text_data, "field 'textData'", TextView.class);
    target.relativeContent = finder.findRequiredViewAsType(source, R.id.relative_content, "field 'relativeContent'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageNoticia = null;
    target.textTitulo = null;
    target.textData = null;
    target.relativeContent = null;

    this.target = null;
  }
}
