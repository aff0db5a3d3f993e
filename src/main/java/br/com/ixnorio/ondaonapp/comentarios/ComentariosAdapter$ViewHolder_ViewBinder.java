/*
 * Creates the binding for a comment row holder in this package: bind passes the target, finder and
 * source to its constructor and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComentariosAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ComentariosAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ComentariosAdapter.ViewHolder target, Object source) {
    return new ComentariosAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
