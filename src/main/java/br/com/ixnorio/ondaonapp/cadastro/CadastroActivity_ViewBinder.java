/*
 * Supplies ButterKnife with a binder for CadastroActivity: bind returns a new
 * CadastroActivity_ViewBinding, which wires the activity's views and is handed back as the
 * Unbinder.
 */
package br.com.ixnorio.ondaonapp.cadastro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CadastroActivity_ViewBinder implements ViewBinder<CadastroActivity> {
  @Override
  public Unbinder bind(Finder finder, CadastroActivity target, Object source) {
    return new CadastroActivity_ViewBinding<>(target, finder, source);
  }
}
