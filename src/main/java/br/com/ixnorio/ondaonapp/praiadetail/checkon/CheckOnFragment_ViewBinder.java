/*
 * Binds a CheckOnFragment by creating a CheckOnFragment_ViewBinding over the given finder and
 * source, and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckOnFragment_ViewBinder implements ViewBinder<CheckOnFragment> {
  @Override
  public Unbinder bind(Finder finder, CheckOnFragment target, Object source) {
    return new CheckOnFragment_ViewBinding<>(target, finder, source);
  }
}
