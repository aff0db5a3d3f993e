/*
 * Factory ButterKnife calls to bind a NoticiasAdapter view holder; it returns the binding object
 * that later clears the holder's view fields.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticiasAdapter$ViewHolder_ViewBinder implements ViewBinder<NoticiasAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, NoticiasAdapter.ViewHolder target, Object source) {
    return new NoticiasAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
