/*
 * Butter Knife binder for the bottom sheet: bind hands the target and source view to
 * ListaPraiasBottomSheet_ViewBinding, which fills the fields.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListaPraiasBottomSheet_ViewBinder implements ViewBinder<ListaPraiasBottomSheet> {
  @Override public Unbinder bind(Finder finder, ListaPraiasBottomSheet target, Object source) {
    return new ListaPraiasBottomSheet_ViewBinding<>(target, finder, source);
  }
}
