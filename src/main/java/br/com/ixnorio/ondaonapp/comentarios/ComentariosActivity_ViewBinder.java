/*
 * Creates the activity's view binding: bind forwards the target, finder and source to its
 * constructor and returns it as the Unbinder.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComentariosActivity_ViewBinder implements ViewBinder<ComentariosActivity> {
  @Override public Unbinder bind(Finder finder, ComentariosActivity target, Object source) {
    return new ComentariosActivity_ViewBinding<>(target, finder, source);
  }
}
