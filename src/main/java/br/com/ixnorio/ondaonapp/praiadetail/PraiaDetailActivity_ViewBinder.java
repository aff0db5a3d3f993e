/*
 * Binds a PraiaDetailActivity by creating a PraiaDetailActivity_ViewBinding over the given finder
 * and source, and returns it as the Unbinder that later clears those bindings.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PraiaDetailActivity_ViewBinder implements ViewBinder<PraiaDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PraiaDetailActivity target, Object source) {
    return new PraiaDetailActivity_ViewBinding<>(target, finder, source);
  }
}
