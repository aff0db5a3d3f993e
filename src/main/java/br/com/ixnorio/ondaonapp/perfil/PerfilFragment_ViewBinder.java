/*
 * Creates the PerfilFragment_ViewBinding that looks up views and wires click targets, and returns
 * it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.perfil;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerfilFragment_ViewBinder implements ViewBinder<PerfilFragment> {
  @Override public Unbinder bind(Finder finder, PerfilFragment target, Object source) {
    return new PerfilFragment_ViewBinding<>(target, finder, source);
  }
}
