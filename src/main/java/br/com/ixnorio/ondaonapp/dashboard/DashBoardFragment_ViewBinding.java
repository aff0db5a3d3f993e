/*
 * Wires a DashBoardFragment to its inflated layout. The constructor looks up ten views into the
 * fragment's fields and attaches click listeners to the two retry buttons, keeping those buttons
 * so unbind can detach the listeners. unbind reverses all of this: it nulls the fields, removes
 * the listeners and drops the target, so one binding serves one bind and unbind cycle.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class DashBoardFragment_ViewBinding<T extends DashBoardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the fragment has no field for these buttons.
   */
  private View buttonTenteNovamenteChecks;

  private View buttonTenteNovamenteNoticias;

  /**
   * target is final because the anonymous listeners below capture it and call its methods.
   */
  public DashBoardFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewNoticias = finder.findRequiredViewAsType(source, R.id.recycler_view_noticias, "field 'mRecyclerViewNoticias'", RecyclerView.class);
    target.mRecyclerViewChecks = finder.findRequiredViewAsType(source, R.id.recycler_view_checks, "field 'mRecyclerViewChecks'", RecyclerView.class);
    // Plain findRequiredView is used because these panels are typed as View, so no type check is
    // needed.
    target.mLayoutLoadingChecks = finder.findRequiredView(source, R.id.layout_loading_checks, "field 'mLayoutLoadingChecks'");
    target.mLayoutTenteNovamenteChecks = finder.findRequiredView(source, R.id.layout_tente_novamente_checks, "field 'mLayoutTenteNovamenteChecks'");
    target.mTextTenteNovamenteChecks = finder.findRequiredViewAsType(source, R.id.text_tente_novamente_checks, "field 'mTextTenteNovamenteChecks'", TextView.class);
    target.mLayoutLoadingNoticias = finder.findRequiredView(source, R.id.layout_loading_noticias, "field 'mLayoutLoadingNoticias'");
    target.mLayoutTenteNovamenteNoticias = finder.findRequiredView(source, R.id.layout_tente_novamente_noticias, "field 'mLayoutTenteNovamenteNoticias'");
    target.mTextTenteNovamenteNoticias = finder.findRequiredViewAsType(source, R.id.text_tente_novamente_noticias, "field 'mTextTenteNovamenteNoticias'", TextView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // If the button is missing from the layout, the quoted method name appears in the error.
    view = finder.findRequiredView(source, R.id.button_tente_novamente_checks, "method 'onClickTenteNovamente'");
    buttonTenteNovamenteChecks = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTenteNovamente();
      }
    });
    view = finder.findRequiredView(source, R.id.button_tente_novamente_noticias, "method 'onClickTenteNovamenteNoticias'");
    buttonTenteNovamenteNoticias = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTenteNovamenteNoticias();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerViewNoticias = null;
    target.mRecyclerViewChecks = null;
    target.mLayoutLoadingChecks = null;
    target.mLayoutTenteNovamenteChecks = null;
    target.mTextTenteNovamenteChecks = null;
    target.mLayoutLoadingNoticias = null;
    target.mLayoutTenteNovamenteNoticias = null;
    target.mTextTenteNovamenteNoticias = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners drops their captured reference to the fragment.
    buttonTenteNovamenteChecks.setOnClickListener(null);
    buttonTenteNovamenteChecks = null;
    buttonTenteNovamenteNoticias.setOnClickListener(null);
    buttonTenteNovamenteNoticias = null;

    this.target = null;
  }
}
