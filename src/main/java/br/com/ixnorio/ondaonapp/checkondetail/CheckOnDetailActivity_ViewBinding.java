/*
 * Connects CheckOnDetailActivity to its layout. The constructor looks up each view the activity's
 * fields need and assigns it, then attaches click listeners that call the activity's comment,
 * see-more and magnifier handlers. It keeps the three clickable views so unbind can detach their
 * listeners, and unbind nulls every field it set and drops the target.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class CheckOnDetailActivity_ViewBinding<T extends CheckOnDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind relies on a null value here to detect a
   * second call.
   */
  protected T target;

  /**
   * This and the next two fields hold the clickable views found in the constructor, kept only so
   * unbind can remove their listeners.
   */
  private View view2131689671;

  private View view2131689674;

  private View view2131689661;

  public CheckOnDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.mRatingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'mImagePraia'", ImageView.class);
    target.mTextDate = finder.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
    target.mTextComentarios = finder.findRequiredViewAsType(source, R.id.text_comentarios, "field 'mTextComentarios'", TextView.class);
    target.mTextDescricao = finder.findRequiredViewAsType(source, R.id.text_descricao, "field 'mTextDescricao'", TextView.class);
    target.mRecyclerViewComentarios = finder.findRequiredViewAsType(source, R.id.recycler_view_comentarios, "field 'mRecyclerViewComentarios'", RecyclerView.class);
    target.mTextNomeUser = finder.findRequiredViewAsType(source, R.id.text_nome_user, "field 'mTextNomeUser'", TextView.class);
    target.mImageUser = finder.findRequiredViewAsType(source, R.id.image_user, "field 'mImageUser'", ImageView.class);
    // These three are bound as plain View because the activity only toggles their visibility.
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutMsg = finder.findRequiredView(source, R.id.layout_msg, "field 'mLayoutMsg'");
    target.mLayoutComentarios = finder.findRequiredView(source, R.id.layout_comentarios, "field 'mLayoutComentarios'");
    target.mTextMsg = finder.findRequiredViewAsType(source, R.id.text_msg, "field 'mTextMsg'", TextView.class);
    target.mButtonAction = finder.findRequiredViewAsType(source, R.id.button_action, "field 'mButtonAction'", Button.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextPraia = finder.findRequiredViewAsType(source, R.id.text_praia, "field 'mTextPraia'", TextView.class);
    view = finder.findRequiredView(source, R.id.button_icone_comentar, "method 'onClickIconeComentar'");
    view2131689671 = view;
    // DebouncingOnClickListener passes a click to doClick only when no other click has just been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIconeComentar();
      }
    });
    view = finder.findRequiredView(source, R.id.button_ver_mais, "method 'onClickVerMais'");
    view2131689674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVerMais();
      }
    });
    view = finder.findRequiredView(source, R.id.button_lupa, "method 'onClickLupa'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLupa();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatingBar = null;
    target.mToolbar = null;
    target.mImagePraia = null;
    target.mTextDate = null;
    target.mTextComentarios = null;
    target.mTextDescricao = null;
    target.mRecyclerViewComentarios = null;
    target.mTextNomeUser = null;
    target.mImageUser = null;
    target.mLayoutLoading = null;
    target.mLayoutMsg = null;
    target.mLayoutComentarios = null;
    target.mTextMsg = null;
    target.mButtonAction = null;
    target.mSwipeRefreshLayout = null;
    target.mTextPraia = null;

    // Listeners are cleared before the references are dropped, so the views no longer reach the
    // activity through them.
    view2131689671.setOnClickListener(null);
    view2131689671 = null;
    view2131689674.setOnClickListener(null);
    view2131689674 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}
