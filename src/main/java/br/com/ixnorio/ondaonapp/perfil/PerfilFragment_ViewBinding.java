/*
 * Finds each view that PerfilFragment declares with @BindView inside the given source and assigns
 * it to the matching fragment field. It also attaches debounced click listeners that call the
 * fragment's @OnClick methods. The constructor does all binding at once and fails if a required
 * view is missing or of the wrong type. unbind reverses it by nulling the fields, removing the
 * click listeners and dropping the target, and it may run only once.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PerfilFragment_ViewBinding<T extends PerfilFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * The button views are kept so unbind can remove their click listeners after the fragment's
   * fields are cleared.
   */
  private View viewButtonLogar;

  private View viewButtonEsqueciSenha;

  private View viewButtonCriarConta;

  private View viewButtonFacebook;

  private View viewButtonLogout;

  public PerfilFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id in source and casts it to the given class; the quoted
    // string names the field in the error raised when the view is missing.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextInputUser = finder.findRequiredViewAsType(source, R.id.text_input_user, "field 'mTextInputUser'", TextInputEditText.class);
    target.mTextInputSenha = finder.findRequiredViewAsType(source, R.id.text_input_senha, "field 'mTextInputSenha'", TextInputEditText.class);
    target.mInputLayoutUser = finder.findRequiredViewAsType(source, R.id.input_layout_user, "field 'mInputLayoutUser'", TextInputLayout.class);
    target.mInputLayoutSenha = finder.findRequiredViewAsType(source, R.id.input_layout_senha, "field 'mInputLayoutSenha'", TextInputLayout.class);
    target.mImagePerfil = finder.findRequiredViewAsType(source, R.id.image_perfil, "field 'mImagePerfil'", ImageView.class);
    target.mTextNome = finder.findRequiredViewAsType(source, R.id.text_nome, "field 'mTextNome'", TextView.class);
    target.mTextUsername = finder.findRequiredViewAsType(source, R.id.text_username, "field 'mTextUsername'", TextView.class);
    // Plain View fields need no cast, so findRequiredView is used.
    target.mLayoutLogin = finder.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin'");
    target.mLayoutPerfil = finder.findRequiredView(source, R.id.layout_perfil, "field 'mLayoutPerfil'");
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutLoadingMeusChecks = finder.findRequiredView(source, R.id.layout_loading_checks, "field 'mLayoutLoadingMeusChecks'");
    target.mLayoutMsgMeusChecks = finder.findRequiredView(source, R.id.layout_action_checks, "field 'mLayoutMsgMeusChecks'");
    target.mButtonActionMeusChecks = finder.findRequiredViewAsType(source, R.id.button_action_checks, "field 'mButtonActionMeusChecks'", Button.class);
    target.mTextActionMeusChecks = finder.findRequiredViewAsType(source, R.id.text_msg_checks, "field 'mTextActionMeusChecks'", TextView.class);
    target.mRecyclerViewMeusChecks = finder.findRequiredViewAsType(source, R.id.recycler_view_meus_checks, "field 'mRecyclerViewMeusChecks'", RecyclerView.class);
    target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // For click targets the description names the method instead of a field, giving the same kind
    // of error when the button is missing.
    view = finder.findRequiredView(source, R.id.button_logar, "method 'onClickLogar'");
    viewButtonLogar = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps do not start onClickLogar repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogar();
      }
    });
    view = finder.findRequiredView(source, R.id.button_esqueci_senha, "method 'onClickSenha'");
    viewButtonEsqueciSenha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickSenha is package-private in the fragment, which this class can call because it is
        // in the same package.
        target.onClickSenha();
      }
    });
    view = finder.findRequiredView(source, R.id.button_criar_conta, "method 'onClickCriarConta'");
    viewButtonCriarConta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCriarConta();
      }
    });
    view = finder.findRequiredView(source, R.id.button_facebook, "method 'onClickFacebook'");
    viewButtonFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.button_logout, "method 'onClickLogout'");
    viewButtonLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTextInputUser = null;
    target.mTextInputSenha = null;
    target.mInputLayoutUser = null;
    target.mInputLayoutSenha = null;
    target.mImagePerfil = null;
    target.mTextNome = null;
    target.mTextUsername = null;
    target.mLayoutLogin = null;
    target.mLayoutPerfil = null;
    target.mLayoutLoading = null;
    target.mLayoutLoadingMeusChecks = null;
    target.mLayoutMsgMeusChecks = null;
    target.mButtonActionMeusChecks = null;
    target.mTextActionMeusChecks = null;
    target.mRecyclerViewMeusChecks = null;
    target.mSwipeRefreshLayout = null;

    // The listeners are removed so the button views stop holding the anonymous listeners, which
    // reference target.
    viewButtonLogar.setOnClickListener(null);
    viewButtonLogar = null;
    viewButtonEsqueciSenha.setOnClickListener(null);
    viewButtonEsqueciSenha = null;
    viewButtonCriarConta.setOnClickListener(null);
    viewButtonCriarConta = null;
    viewButtonFacebook.setOnClickListener(null);
    viewButtonFacebook = null;
    viewButtonLogout.setOnClickListener(null);
    viewButtonLogout = null;

    // Nulled last; it doubles as the already-unbound marker checked at the top.
    this.target = null;
  }
}
