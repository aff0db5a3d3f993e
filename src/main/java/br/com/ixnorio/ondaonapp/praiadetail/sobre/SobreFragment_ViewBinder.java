/*
 * For a SobreFragment and its view, returns a SobreFragment_ViewBinding that fills the fragment's
 * fields and can later unbind them.
 */
package br.com.ixnorio.ondaonapp.praiadetail.sobre;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SobreFragment_ViewBinder implements ViewBinder<SobreFragment> {
  @Override
  public Unbinder bind(Finder finder, SobreFragment target, Object source) {
    return new SobreFragment_ViewBinding<>(target, finder, source);
  }
}
