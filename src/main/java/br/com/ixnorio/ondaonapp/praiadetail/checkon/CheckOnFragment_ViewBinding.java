/*
 * Wires the fragment's list, loading layout, message layout, message text and action button to
 * views looked up by id in the source, and nulls them on unbind. Each lookup is required, so a
 * missing id or, for typed fields, a wrong widget class fails at bind time.
 */
package br.com.ixnorio.ondaonapp.praiadetail.checkon;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CheckOnFragment_ViewBinding<T extends CheckOnFragment> implements Unbinder {
  protected T target;

  public CheckOnFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerViewChecks = finder.findRequiredViewAsType(source, R.id.recycler_view_checks, "field 'mRecyclerViewChecks'", RecyclerView.class);
    target.mLayoutLoadingChecks = finder.findRequiredView(source, R.id.layout_loading_checks, "field 'mLayoutLoadingChecks'");
    target.mLayoutMsg = finder.findRequiredView(source, R.id.layout_msg, "field 'mLayoutMsg'");
    target.mTextMsg = finder.findRequiredViewAsType(source, R.id.text_msg, "field 'mTextMsg'", TextView.class);
    target.mButtonAction = finder.findRequiredViewAsType(source, R.id.button_action, "field 'mButtonAction'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewChecks = null;
    target.mLayoutLoadingChecks = null;
    target.mLayoutMsg = null;
    target.mTextMsg = null;
    target.mButtonAction = null;

    this.target = null;
  }
}
