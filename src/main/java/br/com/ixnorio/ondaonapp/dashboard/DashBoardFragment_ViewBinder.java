/*
 * ButterKnife entry point for DashBoardFragment: bind only creates a DashBoardFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashBoardFragment_ViewBinder implements ViewBinder<DashBoardFragment> {
  @Override public Unbinder bind(Finder finder, DashBoardFragment target, Object source) {
    return new DashBoardFragment_ViewBinding<>(target, finder, source);
  }
}
