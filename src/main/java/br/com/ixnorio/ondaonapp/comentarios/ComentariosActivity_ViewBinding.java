/*
 * Binds the comment screen's view fields and its two click handlers, and undoes both. The
 * constructor fills each field with a required view by id, checking its type where the field has
 * one. It then sets listeners that call onClickTentarNovamente and onClickComentar on the target.
 * unbind nulls the fields, removes those listeners and drops the target.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ComentariosActivity_ViewBinding<T extends ComentariosActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners; the comment button has
   * no field on the target.
   */
  private View view2131689656;

  private View view2131689653;

  public ComentariosActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutMsg = finder.findRequiredView(source, R.id.layout_msg, "field 'mLayoutMsg'");
    target.mTextMsg = finder.findRequiredViewAsType(source, R.id.text_msg, "field 'mTextMsg'", TextView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewComentarios = finder.findRequiredViewAsType(source, R.id.recycler_view_comentarios, "field 'mRecyclerViewComentarios'", RecyclerView.class);
    target.mEditTextComentario = finder.findRequiredViewAsType(source, R.id.edit_text_comentario, "field 'mEditTextComentario'", EditText.class);
    // button_action serves as both a field and a click source, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.button_action, "field 'mButtonAction' and method 'onClickTentarNovamente'");
    target.mButtonAction = view;
    view2131689656 = view;
    // Butter Knife's debouncing listener ignores further taps until a re-enable posted to the main
    // thread has run, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTentarNovamente();
      }
    });
    view = finder.findRequiredView(source, R.id.button_comentar, "method 'onClickComentar'");
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComentar();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMsg = null;
    target.mTextMsg = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutLoading = null;
    target.mToolbar = null;
    target.mRecyclerViewComentarios = null;
    target.mEditTextComentario = null;
    target.mButtonAction = null;

    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;

    this.target = null;
  }
}
