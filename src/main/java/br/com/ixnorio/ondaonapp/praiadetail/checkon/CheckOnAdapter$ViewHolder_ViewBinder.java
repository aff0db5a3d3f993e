/*
 * Binds a CheckOnAdapter.ViewHolder by creating the matching ViewHolder_ViewBinding over the given
 * finder and source, and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckOnAdapter$ViewHolder_ViewBinder implements ViewBinder<CheckOnAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CheckOnAdapter.ViewHolder target, Object source) {
    return new CheckOnAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
