/*
 * Fills the bottom sheet's @BindView field from the source view in the constructor, and clears it
 * again in unbind.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import android.widget.ListView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ListaPraiasBottomSheet_ViewBinding<T extends ListaPraiasBottomSheet> implements Unbinder {
  protected T target;

  public ListaPraiasBottomSheet_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when list_praias is missing or is not a ListView, and the
    // quoted field name goes into that error.
    target.mListPraias = finder.findRequiredViewAsType(source, R.id.list_praias, "field 'mListPraias'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListPraias = null;

    this.target = null;
  }
}
