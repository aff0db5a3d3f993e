/*
 * ButterKnife entry point for the CheckOnAdapter row holder: bind only builds the matching
 * ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckOnAdapter$ViewHolder_ViewBinder implements ViewBinder<CheckOnAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, CheckOnAdapter.ViewHolder target, Object source) {
    return new CheckOnAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
