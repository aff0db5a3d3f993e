/*
 * Looks up SobreFragment's two text views by id in the constructor, throwing if one is missing or
 * of another type, and nulls them in unbind.
 */
package br.com.ixnorio.ondaonapp.praiadetail.sobre;

import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class SobreFragment_ViewBinding<T extends SobreFragment> implements Unbinder {
  protected T target;

  public SobreFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTextContent = finder.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextEndereco = finder.findRequiredViewAsType(source, R.id.text_endereco, "field 'mTextEndereco'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextContent = null;
    target.mTextEndereco = null;

    // Cleared last, so the check above catches any reuse.
    this.target = null;
  }
}
