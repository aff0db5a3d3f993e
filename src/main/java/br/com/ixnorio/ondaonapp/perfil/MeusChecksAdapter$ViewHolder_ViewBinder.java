/*
 * Creates the binding for a MeusChecksAdapter.ViewHolder: bind returns a new binding that fills
 * the holder's view fields from the source view.
 */
package br.com.ixnorio.ondaonapp.perfil;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MeusChecksAdapter$ViewHolder_ViewBinder implements ViewBinder<MeusChecksAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MeusChecksAdapter.ViewHolder target, Object source) {
    return new MeusChecksAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
