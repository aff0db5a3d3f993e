/*
 * Binds PraiasFragment's toolbar, list, loading and retry layouts and retry text by id, and sends
 * clicks on the retry button to onClickTenteNovamente. unbind nulls the fields and removes that
 * click listener, so the button no longer holds the fragment.
 */
package br.com.ixnorio.ondaonapp.praias;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PraiasFragment_ViewBinding<T extends PraiasFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on it, since the fragment has no field
   * for this button.
   */
  private View buttonTenteNovamente;

  /**
   * target is final because the click listener below captures it.
   */
  public PraiasFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewPraias = finder.findRequiredViewAsType(source, R.id.recycler_view_praias, "field 'mRecyclerViewPraias'", RecyclerView.class);
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutTenteNovamente = finder.findRequiredView(source, R.id.layout_tente_novamente, "field 'mLayoutTenteNovamente'");
    target.mTextTenteNovamente = finder.findRequiredViewAsType(source, R.id.text_tente_novamente, "field 'mTextTenteNovamente'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.button_tente_novamente, "method 'onClickTenteNovamente'");
    buttonTenteNovamente = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTenteNovamente();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerViewPraias = null;
    target.mLayoutLoading = null;
    target.mLayoutTenteNovamente = null;
    target.mTextTenteNovamente = null;

    buttonTenteNovamente.setOnClickListener(null);
    buttonTenteNovamente = null;

    this.target = null;
  }
}
