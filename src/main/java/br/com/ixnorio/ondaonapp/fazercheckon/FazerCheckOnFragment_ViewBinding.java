/*
 * Binds the form fragment's eight view fields and wires three buttons to its click methods. The
 * button views are kept so unbind can remove their listeners and null every reference.
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class FazerCheckOnFragment_ViewBinding<T extends FazerCheckOnFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept for unbind. button_logar and button_enviar_imagem have no field in the
   * fragment, so these are their only references here.
   */
  private View buttonEnviarView;

  private View buttonLogarView;

  private View buttonEnviarImagemView;

  /**
   * Any missing id or wrong view type fails during binding, with the quoted field or method name
   * in the message.
   */
  public FazerCheckOnFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImagePraia = finder.findRequiredViewAsType(source, R.id.image_praia, "field 'mImagePraia'", ImageView.class);
    target.mEditTextComentario = finder.findRequiredViewAsType(source, R.id.edit_text_comentario, "field 'mEditTextComentario'", EditText.class);
    target.mRatingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mSpinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    // button_enviar is both a field and a click target, so it is looked up once and then cast to
    // Button.
    view = finder.findRequiredView(source, R.id.button_enviar, "field 'mButtonEnviar' and method 'onClickEnviar'");
    target.mButtonEnviar = finder.castView(view, R.id.button_enviar, "field 'mButtonEnviar'", Button.class);
    buttonEnviarView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread post, so a fast double tap calls onClickEnviar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnviar();
      }
    });
    target.mLayoutError = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.button_logar, "method 'onClickLogar'");
    buttonLogarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogar();
      }
    });
    view = finder.findRequiredView(source, R.id.button_enviar_imagem, "method 'btnFoto'");
    buttonEnviarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFoto();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImagePraia = null;
    target.mEditTextComentario = null;
    target.mRatingBar = null;
    target.mSpinner = null;
    target.mLayoutLoading = null;
    target.mButtonEnviar = null;
    target.mLayoutError = null;

    // Listeners are removed so the buttons stop calling into the fragment after unbind.
    buttonEnviarView.setOnClickListener(null);
    buttonEnviarView = null;
    buttonLogarView.setOnClickListener(null);
    buttonLogarView = null;
    buttonEnviarImagemView.setOnClickListener(null);
    buttonEnviarImagemView = null;

    this.target = null;
  }
}
