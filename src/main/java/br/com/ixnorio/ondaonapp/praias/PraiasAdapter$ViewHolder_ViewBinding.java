/*
 * Finds the row's name text and beach image by id when created, throwing if either is missing or
 * of the wrong type, and clears both in unbind.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class PraiasAdapter$ViewHolder_ViewBinding<T extends PraiasAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PraiasAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textNome = finder.findRequiredViewAsType(source, R.id.text_nome, "field 'textNome'", TextView.class);
    target.imagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'imagePraia'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding the same holder binding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textNome = null;
    target.imagePraia = null;

    this.target = null;
  }
}
