/*
 * Returns a PraiasFragment_ViewBinding that fills the fragment's fields and wires the retry button
 * for the given view source.
 */
package br.com.ixnorio.ondaonapp.praias;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PraiasFragment_ViewBinder implements ViewBinder<PraiasFragment> {
  @Override public Unbinder bind(Finder finder, PraiasFragment target, Object source) {
    return new PraiasFragment_ViewBinding<>(target, finder, source);
  }
}
