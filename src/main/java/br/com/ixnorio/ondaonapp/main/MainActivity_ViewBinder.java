/*
 * Butter Knife binder for MainActivity: bind() builds a MainActivity_ViewBinding for the target
 * with the source's resources and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, final MainActivity target, Object source) {
    Unbinder binding = new MainActivity_ViewBinding<>(target, finder, source, finder.getContext(source).getResources());
    return binding;
  }
}
