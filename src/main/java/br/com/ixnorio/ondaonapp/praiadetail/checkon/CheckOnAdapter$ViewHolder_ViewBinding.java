/*
 * Wires the five view fields of a check-on row holder to views looked up by id in the source, and
 * nulls them again on unbind. Each lookup is required and typed, so a missing id or a widget of
 * the wrong class fails when binding, not later when the field is used.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CheckOnAdapter$ViewHolder_ViewBinding<T extends CheckOnAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CheckOnAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textHora = finder.findRequiredViewAsType(source, R.id.text_hora, "field 'textHora'", TextView.class);
    target.textNota = finder.findRequiredViewAsType(source, R.id.text_nota, "field 'textNota'", TextView.class);
    target.imagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'imagePraia'", ImageView.class);
    target.textUser = finder.findRequiredViewAsType(source, R.id.text_user, "field 'textUser'", TextView.class);
    target.imageUser = finder.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textHora = null;
    target.textNota = null;
    target.imagePraia = null;
    target.textUser = null;
    target.imageUser = null;

    this.target = null;
  }
}
