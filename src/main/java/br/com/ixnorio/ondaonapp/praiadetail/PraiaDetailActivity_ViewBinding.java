/*
 * Fills PraiaDetailActivity's five view fields by id when constructed and nulls them in unbind,
 * after which the binding is spent.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class PraiaDetailActivity_ViewBinding<T extends PraiaDetailActivity> implements Unbinder {
  protected T target;

  public PraiaDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // class. The quoted field name goes into that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mImagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'mImagePraia'", ImageView.class);
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mImagePraia = null;
    target.mTabs = null;
    target.mViewPager = null;

    // Clearing target releases the activity from this binding.
    this.target = null;
  }
}
