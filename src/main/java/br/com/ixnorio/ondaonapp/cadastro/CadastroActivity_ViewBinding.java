/*
 * Connects CadastroActivity's view fields to views of its layout and the button_cadastrar click to
 * onClickCadastrar, then undoes all of it in unbind. The constructor looks up each view by id
 * through the Finder, and the required lookups throw if a view is missing or of another type.
 * unbind clears every field and the click listener and may run only once per binding.
 */
package br.com.ixnorio.ondaonapp.cadastro;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class CadastroActivity_ViewBinding<T extends CadastroActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View buttonCadastrar;

  public CadastroActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextInputEmail = finder.findRequiredViewAsType(source, R.id.text_input_email, "field 'mTextInputEmail'", TextInputEditText.class);
    target.mTextInputSenha = finder.findRequiredViewAsType(source, R.id.text_input_senha, "field 'mTextInputSenha'", TextInputEditText.class);
    target.mTextInputNome = finder.findRequiredViewAsType(source, R.id.text_input_name, "field 'mTextInputNome'", TextInputEditText.class);
    target.mInputLayoutName = finder.findRequiredViewAsType(source, R.id.input_layout_name, "field 'mInputLayoutName'", TextInputLayout.class);
    target.mInputLayoutEmail = finder.findRequiredViewAsType(source, R.id.input_layout_email, "field 'mInputLayoutEmail'", TextInputLayout.class);
    target.mInputLayoutSenha = finder.findRequiredViewAsType(source, R.id.input_layout_senha, "field 'mInputLayoutSenha'", TextInputLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.button_cadastrar, "method 'onClickCadastrar'");
    buttonCadastrar = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // handled, so a fast double tap calls onClickCadastrar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCadastrar();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTextInputEmail = null;
    target.mTextInputSenha = null;
    target.mTextInputNome = null;
    target.mInputLayoutName = null;
    target.mInputLayoutEmail = null;
    target.mInputLayoutSenha = null;

    buttonCadastrar.setOnClickListener(null);
    buttonCadastrar = null;

    this.target = null;
  }
}
