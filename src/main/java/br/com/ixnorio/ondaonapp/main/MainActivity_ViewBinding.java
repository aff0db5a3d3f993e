/*
 * Fills MainActivity's pager, tabs and page titles in the constructor, and undoes the view part in
 * unbind.
 */
package br.com.ixnorio.ondaonapp.main;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Binds the pager and tabs by id (a missing id or wrong type throws) and reads the page titles
   * from the given resources.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);

    // The titles are a resource read, not a view, so unbind leaves them in place.
    target.mTitulos = res.getStringArray(R.array.titulos_paginas);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabs = null;

    // Dropping target marks this binding as cleared for the check above.
    this.target = null;
  }
}
