/*
 * Factory ButterKnife calls to bind a FazerCheckOnFragment; it returns the binding that later
 * clears the fragment's fields and click listeners.
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FazerCheckOnFragment_ViewBinder implements ViewBinder<FazerCheckOnFragment> {
  @Override public Unbinder bind(Finder finder, FazerCheckOnFragment target, Object source) {
    return new FazerCheckOnFragment_ViewBinding<>(target, finder, source);
  }
}
