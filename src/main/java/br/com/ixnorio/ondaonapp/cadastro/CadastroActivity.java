package br.com.ixnorio.ondaonapp.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import br.com.ixnorio.ondaonapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registration screen: it shows the form and forwards field reads, error display and closing to
 * CadastroPresenter through CadastroView.
 */
public class CadastroActivity extends AppCompatActivity implements CadastroView{

    @BindView(R.id.text_input_email) TextInputEditText mTextInputEmail;
    @BindView(R.id.text_input_senha) TextInputEditText mTextInputSenha;
    @BindView(R.id.text_input_name) TextInputEditText mTextInputNome;

    @BindView(R.id.input_layout_name) TextInputLayout mInputLayoutName;
    @BindView(R.id.input_layout_email) TextInputLayout mInputLayoutEmail;
    @BindView(R.id.input_layout_senha) TextInputLayout mInputLayoutSenha;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    //Ponteiro para a classe Presenter
    CadastroPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro);

        // Must run before anything touches the @BindView fields, because they stay null until bind
        // fills them.
        ButterKnife.bind(this);

        //Instanciando a classe que irá ser a responsável toda a regra de negócio
        //da classe
        mPresenter = new CadastroPresenter(this);

        //Fazendo Binding dos Campos de Cadastro formando uma ponte entre a camada
        // Presenter e a camada View
        configInputText(mTextInputNome,mPresenter.validateNome());
        // The presenter must exist before this point, since each validator comes from it and reads
        // fields back through this view.
        configInputText(mTextInputEmail,mPresenter.validateEmail());
        configInputText(mTextInputSenha,mPresenter.validateSenha());

        //Metodo responsavel por fazer a config da Toolbar
        configToolbar();
    }

    /**
     * The back listener is attached only when an action bar was set, so without one the navigation
     * icon does nothing.
     */
    protected void configToolbar() {
        //Setando a Toolbar da Aplicacao
        setSupportActionBar(mToolbar);

        //Configurando a Toolbar
        if(getSupportActionBar() != null) {
            //Habilitando o botao de voltar na Toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            //Setando o titulo da Toolbar
            getSupportActionBar().setTitle(getString(R.string.title_cadastro));

            //Configurando metodo de click na Toolbar
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Se a activity nao estiver sendo finalizada, volta para a tela anterior
                    if (!isFinishing()) {
                        // The isFinishing check stops a second back press while the activity is
                        // already closing.
                        onBackPressed();
                    }
                }
            });
        }
    }

    @OnClick(R.id.button_cadastrar)
    void onClickCadastrar() {
        //Verifica se existe algum erro ao tentar se cadastrar
        mPresenter.checarCampos();
    }

    @Override
    public Context getContextView() {
        //Metodo Responsavel por retornar o Contexto da Activity
        return this;
    }

    @Override
    public String getTextEmail() {
        //Metodo Responsavel por retornar o texto do Campo Email
        return mTextInputEmail.getText().toString();
    }

    @Override
    public String getTextSenha() {
        //Metodo Responsavel por retornar o texto do Campo de Senha
        return mTextInputSenha.getText().toString();
    }

    @Override
    public String getTextNome() {
        //Metodo Responsavel por retornar o texto do Campo Nome
        return mTextInputNome.getText().toString();
    }

    @Override
    public void setErroEmail(String errorEmail) {

        // A null message clears the field's error. A non-null message shows it.
        if (errorEmail != null) {
            //Seta o Erro do EditText Email
            mInputLayoutEmail.setError(errorEmail);
        } else {
            //Reseta o erro do EditText
            mInputLayoutEmail.setErrorEnabled(false);
        }
    }

    @Override
    public void setErroNome(String errorNome) {

        if (errorNome != null) {
            //Seta o Erro do EditText do Nome
            mInputLayoutName.setError(errorNome);
        } else {
            //Reseta o erro do EditText do Nome
            mInputLayoutName.setErrorEnabled(false);
        }
    }

    @Override
    public void setErroSenha(String errorSenha) {


        if (errorSenha != null){
            //Seta o erro do EditText da Senha
            mInputLayoutSenha.setError(errorSenha);
        } else  {
            //Reseta o erro do EditText da Senha
            mInputLayoutSenha.setErrorEnabled(false);
        }
    }

    @Override
    public void closeActivity() {
        // Called by the presenter after a successful sign-up, and the guard skips finish if the
        // activity is already closing.
        if(!isFinishing()){
            finish();
        }
    }

    /**
     * Validates the field on every edit and again when it loses focus, so an untouched field is
     * only checked after the user leaves it.
     */
    void configInputText(TextInputEditText inputEditText, final ValidadorCampo validadorCampo) {

        //Método responsável pelo Binding dos EditTexts do formulário de cadastro
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //Método responsável por validar o campo conforme o texto muda
                validadorCampo.validate();
            }
        });

        //Método responsável por configurar o EventHandler do Focus Change do EditText
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus triggers validation here. Gaining focus does not.
                if (!hasFocus) {
                    //Método responsável por validar o campo conforme ele perde o foco
                    validadorCampo.validate();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so custom fonts apply to inflated views, and this has
        // to happen here, before any view is created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
