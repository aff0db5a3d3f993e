/*
 * Shows either a login form or a signed-in profile with a list of check-ins, acting as the view
 * side of a presenter pair. Each user action (typing, focus loss, button taps, pull to refresh,
 * list item taps, Facebook login results) is forwarded to PerfilPresenter. The presenter calls
 * back into the PerfilView methods here to switch layouts, show field errors, fill profile text
 * and feed the list adapter. Facebook login needs both the callback registered in onCreateView and
 * onActivityResult forwarding results to the same CallbackManager. onCreateView binds views before
 * creating the presenter and calling showLayout, since the view methods the presenter calls touch
 * the bound fields.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;
import br.com.ixnorio.primelanlib.Utils.IxnorioUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PerfilFragment extends Fragment implements PerfilView {
    /**
     * Read permissions requested when the Facebook button starts login; onClickFacebook passes
     * them as a list.
     */
    String[] mPermissions = {"public_profile", "email"};

    /**
     * Created in onCreateView with this fragment as its view; every listener wired up there calls
     * into it.
     */
    PerfilPresenter mPresenter;
    LinearLayoutManager mLinearLayoutManager;
    MeusChecksAdapter mMeusChecksAdapter;
    /**
     * Shared between the LoginManager callback registration and onActivityResult; without the
     * forwarding in onActivityResult the registered callback would not receive the login result.
     */
    CallbackManager mCallbackManager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_input_user)
    TextInputEditText mTextInputUser;
    @BindView(R.id.text_input_senha)
    TextInputEditText mTextInputSenha;
    @BindView(R.id.input_layout_user)
    TextInputLayout mInputLayoutUser;
    @BindView(R.id.input_layout_senha)
    TextInputLayout mInputLayoutSenha;
    @BindView(R.id.image_perfil)
    ImageView mImagePerfil;
    @BindView(R.id.text_nome)
    TextView mTextNome;
    @BindView(R.id.text_username)
    TextView mTextUsername;
    @BindView(R.id.layout_login)
    View mLayoutLogin;
    @BindView(R.id.layout_perfil)
    View mLayoutPerfil;
    @BindView(R.id.layout_loading)
    View mLayoutLoading;
    @BindView(R.id.layout_loading_checks)
    View mLayoutLoadingMeusChecks;
    @BindView(R.id.layout_action_checks)
    View mLayoutMsgMeusChecks;
    @BindView(R.id.button_action_checks)
    Button mButtonActionMeusChecks;
    @BindView(R.id.text_msg_checks)
    TextView mTextActionMeusChecks;
    @BindView(R.id.recycler_view_meus_checks)
    RecyclerView mRecyclerViewMeusChecks;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;



    /**
     * Takes no arguments, so the fragment carries no Bundle state; its data comes through the
     * presenter.
     */
    public static PerfilFragment newInstance() {
        PerfilFragment fragment = new PerfilFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Facebook SDK before onCreateView creates the CallbackManager and uses
        // LoginManager.
        FacebookSdk.sdkInitialize(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        // Binding must come first: everything below, including the presenter's first showLayout
        // call, touches the bound views.
        ButterKnife.bind(this, view);
        mPresenter = new PerfilPresenter(this);
        mCallbackManager = CallbackManager.Factory.create();

        configToolbar();

        setupRecyclerViewMeusChecks();

        configInputTextUser();
        configInputTextSenha();

        // A pull to refresh reloads the list; the presenter later calls onFinishSwipeLoading to
        // stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadMeusChecks();
            }
        });

        // Registered on each view creation against the current CallbackManager; a successful login
        // passes only the access token string to the presenter.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        mPresenter.loginUserFacebook(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getContext(), getString(R.string.msg_login_cancelado),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                        // The message is built from the exception's cause rather than the
                        // exception itself.
                        String msgError = ErrorHandler.getMessageError(getContext(), error.getCause());
                        Toast.makeText(getContext(), msgError, Toast.LENGTH_LONG).show();
                    }
                });

        // Lets the presenter pick which of the login, profile or loading layouts starts visible.
        mPresenter.showLayout();
        return view;
    }

    /**
     * Validates the user field after every edit and again when it loses focus; the presenter reads
     * the text back through getTextUser.
     */
    void configInputTextUser(){
        mTextInputUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.validateUser();
            }
        });

        mTextInputUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mPresenter.validateUser();
                }
            }
        });
    }

    /**
     * Same validation wiring as configInputTextUser, for the senha field, whose text the presenter
     * reads through getTextSenha.
     */
    void configInputTextSenha(){
        mTextInputSenha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.validateSenha();
            }
        });

        mTextInputSenha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mPresenter.validateSenha();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Facebook CallbackManager so the callback registered in
        // onCreateView receives the login outcome.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.button_logar)
    public void onClickLogar() {
        // The keyboard is hidden before the presenter checks the fields and acts on them.
        hideKeyboard();
        mPresenter.checarCampos();
    }

    @OnClick(R.id.button_esqueci_senha)
    void onClickSenha(){
        // Hands a fixed web address and the hosting activity to IxnorioUtils.webIntent.
        IxnorioUtils.webIntent(getActivity(), "http://app-site.example/wp-login.php?action=lostpassword");
    }

    @OnClick(R.id.button_criar_conta)
    public void onClickCriarConta() {
        //onClick CriarConta

        mPresenter.onClickCriarConta();
    }

    /**
     * Starts Facebook login from this fragment with mPermissions; the result arrives through
     * onActivityResult and the callback registered in onCreateView.
     */
    @OnClick(R.id.button_facebook)
    public void onClickFacebook() {
        //onClick Facebook

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(mPermissions));
    }

    @OnClick(R.id.button_logout)
    public void onClickLogout() {
        //onClick Sair

        mPresenter.onClickLogout();
    }

    //IMPLEMENTS
    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLogin() {
        // showLogin, showPerfil and showLoading each set all three top-level layouts, so exactly
        // one is visible afterwards whatever was called before.
        mLayoutPerfil.setVisibility(View.GONE);
        mLayoutLogin.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPerfil() {
        mLayoutPerfil.setVisibility(View.VISIBLE);
        mLayoutLogin.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLayoutPerfil.setVisibility(View.GONE);
        mLayoutLogin.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void startNewActivity(Intent intent) {
        //start new Activity
        startActivity(intent);
    }

    /**
     * The presenter reads the current field text through these two getters during validation and
     * login.
     */
    @Override
    public String getTextUser() {
        return mTextInputUser.getText().toString();
    }

    @Override
    public String getTextSenha() {
        return mTextInputSenha.getText().toString();
    }

    @Override
    public void clearCamposLogin() {
        // setText fires the TextWatchers, so clearing both fields makes the presenter validate the
        // empty values again.
        mTextInputUser.setText("");
        mTextInputSenha.setText("");
    }

    @Override
    public void hideKeyboard() {
        // Only hide the keyboard when some view has focus
        View view = getActivity().getCurrentFocus();
        // The window token is taken from the focused view; flag 0 passes no extra conditions to
        // hideSoftInputFromWindow.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setTextNome(String nome) {
        mTextNome.setText(nome);
    }

    @Override
    public void setTextUsername(String username) {
        mTextUsername.setText(username);
    }

    @Override
    public void setImagemUser(String nome) {
        // color derived from the text
        ColorGenerator generator = ColorGenerator.MATERIAL;
        // ColorGenerator.MATERIAL picks the color from the text's hash, so a given nome always
        // gets the same avatar color.
        int color = generator.getColor(nome);

        // An empty nome leaves this null, which clears the image.
        TextDrawable drawable = null;

        // Example: nome "ana" gives a round drawable showing "A" on the color derived from "ana".
        if (!nome.isEmpty()) {
            // round shape with the first letter
            drawable = TextDrawable.builder()
                    .buildRound(nome.substring(0, 1).toUpperCase(), color);
        }

        mImagePerfil.setImageDrawable(drawable);
    }

    @Override
    public void setErroUser(String erro) {
        // A null erro turns the error slot off instead of setting empty text; any non-null string,
        // even an empty one, goes to setError.
        if (erro != null) {
            mInputLayoutUser.setError(erro);
        } else
            mInputLayoutUser.setErrorEnabled(false);
    }

    @Override
    public void setErroSenha(String erro) {
        // Same null rule as setErroUser, applied to the senha layout.
        if (erro != null) {
            mInputLayoutSenha.setError(erro);
        } else
            mInputLayoutSenha.setErrorEnabled(false);
    }

    @Override
    public void showLoadingMeusChecks() {
        // The loading and message panels are mutually exclusive; the list rows are left as they
        // were.
        mLayoutMsgMeusChecks.setVisibility(View.GONE);
        mLayoutLoadingMeusChecks.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMensagemMeusChecks(String msg) {
        mLayoutMsgMeusChecks.setVisibility(View.VISIBLE);
        mLayoutLoadingMeusChecks.setVisibility(View.GONE);

        mTextActionMeusChecks.setText(msg);
        // The one action button is reused: here it becomes a retry that reloads the list,
        // replacing any listener set by showEmptyMeusChecks.
        mButtonActionMeusChecks.setText(getString(R.string.action_tente_novamente));
        mButtonActionMeusChecks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadMeusChecks();
            }
        });
    }

    @Override
    public void showMeusChecks(List<CheckOn> list) {
        // Hides both panels, hands the list to the adapter, and notifyDataSetChanged redraws every
        // row.
        mLayoutMsgMeusChecks.setVisibility(View.GONE);
        mLayoutLoadingMeusChecks.setVisibility(View.GONE);
        mMeusChecksAdapter.setList(list);
        mMeusChecksAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyMeusChecks() {
        mLayoutLoadingMeusChecks.setVisibility(View.GONE);
        // A fresh empty list clears rows left from an earlier load; the button is then rewired to
        // the presenter's check-in action, replacing the retry listener from
        // showMensagemMeusChecks.
        mMeusChecksAdapter.setList(new ArrayList<CheckOn>());
        mMeusChecksAdapter.notifyDataSetChanged();
        mLayoutMsgMeusChecks.setVisibility(View.VISIBLE);
        mTextActionMeusChecks.setText(getString(R.string.msg_sem_checkon));
        mButtonActionMeusChecks.setText(getString(R.string.action_fazer_checkon));
        mButtonActionMeusChecks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickFazerCheckon();
            }
        });
    }

    @Override
    public void onFinishSwipeLoading() {
        // Stops the refresh spinner started by a pull; the presenter decides when the load has
        // finished.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void changePage(int pageNumber) {
        // The page change is posted as a ChangePageEvent on the shared MyRxBus instance rather
        // than done here.
        MyRxBus.getInstance().post(new ChangePageEvent(pageNumber));
    }

    // METHODS AUXILIARES
    private void configToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // The action bar is checked for null before the home button and title are set on it.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_perfil));
        }
    }

    private void setupRecyclerViewMeusChecks() {
        // Vertical and not reversed, so items run top to bottom in list order.
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mMeusChecksAdapter = new MeusChecksAdapter(getContext());

        //adapter
        mMeusChecksAdapter.setOnClickListener(new MeusChecksAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(View view, int position) {
                // Only the adapter position reaches the presenter; the clicked View is not passed
                // on.
                mPresenter.onClickCheckItem(position);
            }
        });

        mRecyclerViewMeusChecks.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewMeusChecks.setAdapter(mMeusChecksAdapter);
    }
}
