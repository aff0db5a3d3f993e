/*
 * Creates the binding for an activity: bind wraps the target, finder and source in a new
 * NoticiaDetailActivity_ViewBinding, which fills the views and returns the Unbinder.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NoticiaDetailActivity_ViewBinder implements ViewBinder<NoticiaDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticiaDetailActivity target, Object source) {
    return new NoticiaDetailActivity_ViewBinding<>(target, finder, source);
  }
}
