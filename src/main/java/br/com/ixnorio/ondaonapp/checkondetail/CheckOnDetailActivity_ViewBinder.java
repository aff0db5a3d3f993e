/*
 * Creates the view binding for a CheckOnDetailActivity from a finder and source and returns it as
 * the Unbinder that later clears it.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckOnDetailActivity_ViewBinder implements ViewBinder<CheckOnDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CheckOnDetailActivity target, Object source) {
    return new CheckOnDetailActivity_ViewBinding<>(target, finder, source);
  }
}
