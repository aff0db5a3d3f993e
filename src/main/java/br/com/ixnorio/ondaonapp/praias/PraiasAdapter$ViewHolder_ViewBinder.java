/*
 * Creates the binding for one PraiasAdapter.ViewHolder, filling its name and image views from the
 * given row source.
 */
package br.com.ixnorio.ondaonapp.praias;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PraiasAdapter$ViewHolder_ViewBinder implements ViewBinder<PraiasAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, PraiasAdapter.ViewHolder target, Object source) {
    return new PraiasAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
