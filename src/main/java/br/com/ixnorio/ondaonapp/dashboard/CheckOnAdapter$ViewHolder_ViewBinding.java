/*
 * Connects the six views of a check-on row to the fields of a CheckOnAdapter holder, and clears
 * them again. The constructor looks up each id in source and stores the typed view. unbind nulls
 * the same fields and drops the target, so a binding can be unbound only once.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CheckOnAdapter$ViewHolder_ViewBinding<T extends CheckOnAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CheckOnAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.textPraia = finder.findRequiredViewAsType(source, R.id.text_praia, "field 'textPraia'", TextView.class);
    target.textHora = finder.findRequiredViewAsType(source, R.id.text_hora, "field 'textHora'", TextView.class);
    target.textNota = finder.findRequiredViewAsType(source, R.id.text_nota, "field 'textNota'", TextView.class);
    target.imagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'imagePraia'", ImageView.class);
    target.textUser = finder.findRequiredViewAsType(source, R.id.text_user, "field 'textUser'", TextView.class);
    target.imageUser = finder.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textPraia = null;
    target.textHora = null;
    target.textNota = null;
    target.imagePraia = null;
    target.textUser = null;
    target.imageUser = null;

    this.target = null;
  }
}
