/*
 * Fills the @BindView fields of NoticiaDetailActivity and wires the button_lupa click to
 * onClickLupa, then undoes both on unbind. The constructor looks each view up by id in the source
 * through the finder. The returned object is the handle that clears those references again.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public class NoticiaDetailActivity_ViewBinding<T extends NoticiaDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewButtonLupa;

  public NoticiaDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type, and the quoted field name appears in the message.
    target.mTextTitulo = finder.findRequiredViewAsType(source, R.id.text_titulo, "field 'mTextTitulo'", TextView.class);
    target.mTextContent = finder.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mWebviewContent = finder.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebviewContent'", WebView.class);
    target.mImageNoticia = finder.findRequiredViewAsType(source, R.id.image_noticia, "field 'mImageNoticia'", ImageView.class);
    target.mTextData = finder.findRequiredViewAsType(source, R.id.text_data, "field 'mTextData'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.button_lupa, "method 'onClickLupa'");
    viewButtonLupa = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap opens the viewer once.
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references.
    target.mTextTitulo = null;
    target.mTextContent = null;
    target.mWebviewContent = null;
    target.mImageNoticia = null;
    target.mTextData = null;
    target.mToolbar = null;

    viewButtonLupa.setOnClickListener(null);
    viewButtonLupa = null;

    this.target = null;
  }
}
