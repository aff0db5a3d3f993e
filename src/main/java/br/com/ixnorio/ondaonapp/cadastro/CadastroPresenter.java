package br.com.ixnorio.ondaonapp.cadastro;

import android.widget.Toast;

import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.Nonce;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;
import br.com.ixnorio.ondaonapp.utils.Utils;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds the sign-up rules: field validation, error messages and the nonce-then-save REST sequence.
 */
public class CadastroPresenter {

    //Ponteiro para a classe inferface(View - Activity)
    CadastroView mView;

    //Construtor da classe
    public CadastroPresenter(CadastroView view) {
        this.mView = view;
    }

    //Método responsável pelo Cadastro
    public void cadastrar() {
        //Instaciando a Classe de serviços que vai ser responsável por fazer a chamada ao REST
        final OndaOnServices ondaOnServices = OndaOnServices.Factory.create();

        //O metódo getNonce retorna um nonce que será utilizado no cadastro do usuário
        ondaOnServices.getNonce()
                //Método responsável para inciar a chamada ao observable em uma thread de IO
                .subscribeOn(Schedulers.io())
                //Metódo responsável por concatenar um novo observable, no caso o método saveUser do serviço
                .flatMap(new Func1<Nonce, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Nonce nonce) {
                        // The form fields are read when the nonce arrives, not when the button was
                        // pressed, so edits made in between are sent.
                        return ondaOnServices.saveUser("cool",nonce.getNonce(),mView.getTextNome(),mView.getTextNome(),mView.getTextEmail(),mView.getTextEmail(),mView.getTextSenha());
                    }
                })
                //Metódo responsável para inciar o observable em uma thread de IO
                .subscribeOn(Schedulers.io())
                //Método responsável por trazer o resultado para a Thread Main do app
                .observeOn(AndroidSchedulers.mainThread())
                //Nada a fazer ao inicializar a assinatura
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                //Método responsável pela parte de Assinar o observable
                .subscribe(new Subscriber<ResponseBody>() {
                    // Runs only when both requests finished without error, then shows the success
                    // message and closes the screen.
                    @Override
                    public void onCompleted() {
                        //Método responsável por executar quando a chamada ao REST for sucesso

                        //Método que exibe uma notificação Toast afirmando para ele ter se cadastrado com sucesso;
                        Toast.makeText(mView.getContextView(), mView.getContextView().getString(R.string.msg_cadastrado_sucesso), Toast.LENGTH_SHORT).show();

                        //Método que fecha a activity
                        mView.closeActivity();
                    }

                    // On failure the screen stays open with the typed values, so the user can
                    // correct them and submit again.
                    @Override
                    public void onError(Throwable e) {
                        //Método responsável por ser executado quando graças algum erro a chamada ao REST não foi feita
                        //como era de se esperar
                        Toast.makeText(mView.getContextView(), ErrorHandler.getMessageError(mView.getContextView(),e), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //A resposta do cadastro não é utilizada
                    }
                });
    }

    /**
     * temErro becomes true when at least one field fails. Every field is checked before deciding,
     * so all errors appear at once and the API is called only if none fail.
     */
    void checarCampos() {

        //Indica se algum campo possui erro
        boolean temErro = false;

        //Booleanos de Verificacao para os campos
        boolean isCampoEmailVazio = false;
        boolean isCampoEmailInvalido = false;
        boolean isCampoSenhaVazio = false;
        boolean isCampoNomeVazio = false;

        if (mView.getTextEmail().isEmpty()){

            //Marca que existe erro, impedindo a chamada da API
            temErro = true;

            //Caso o campo do EditText Email esteja vazio
            isCampoEmailVazio = true;
        }
        // Format is checked only for non-empty text, so the empty and invalid messages never both
        // apply.
        if (!mView.getTextEmail().isEmpty()
                && !Utils.isEmailValid(mView.getTextEmail())) {
            //Marca que existe erro, impedindo a chamada da API
            temErro = true;

            //Caso o campo Email seja inválido
            isCampoEmailInvalido = true;
        }
        if (mView.getTextSenha().isEmpty()) {

            //Marca que existe erro, impedindo a chamada da API
            temErro = true;

            //Caso o campo Senha esteja em branco
            isCampoSenhaVazio = true;
        }
        if(mView.getTextNome().isEmpty()){
            temErro = true;
            isCampoNomeVazio = true;
        }

        // Fields that pass are not cleared here. Their old errors stay until that field's own
        // validator runs.
        if (temErro) {

            //Método responsavel por exibir o erro de Senha
            if (isCampoSenhaVazio) {
                mView.setErroSenha(mView.getContextView().getString(R.string.error_sem_senha));
            }
            //Método responsavel por exibir o erro de Email
            if (isCampoEmailVazio) {
                mView.setErroEmail(mView.getContextView().getString(R.string.error_sem_email));
            }
            if (isCampoEmailInvalido) {
                mView.setErroEmail(mView.getContextView().getString(R.string.error_email_invalido));
            }
            if(isCampoNomeVazio) {
                mView.setErroNome(mView.getContextView().getString(R.string.error_sem_nome_completo));
            }
        } else {
            cadastrar();
        }
    }

    /**
     * Live version of the email rules in checarCampos: empty, then bad format, otherwise the error
     * is cleared.
     */
    public ValidadorCampo validateEmail(){

        return new ValidadorCampo() {

            @Override
            public void validate() {

                if (mView.getTextEmail().isEmpty()){

                    //Mensagem para informar que o campo Email está vazio
                    mView.setErroEmail(mView.getContextView().getString(R.string.error_sem_email));

                } else if (!mView.getTextEmail().isEmpty()
                            && !Utils.isEmailValid(mView.getTextEmail())){

                    //Método responsável para gerar um erro informado para o usuário que o e-mail digitado é invalido
                    mView.setErroEmail(mView.getContextView().getString(R.string.error_email_invalido));

                } else {

                    //Método responsável por tentar resetar o erro do campo
                    mView.setErroEmail(null);
                }
            }
        };
    }

    /**
     * Clears the name error as soon as any text is present.
     */
    public ValidadorCampo validateNome() {
        return new ValidadorCampo() {
            @Override
            public void validate() {
                if(mView.getTextNome().isEmpty()){
                    //Método responsável para gerar um erro informado para o usuário que o campo Nome está vazio
                    mView.setErroNome(mView.getContextView().getString(R.string.error_sem_nome_completo));
                }else{
                    mView.setErroNome(null);
                }
            }
        };
    }

    /**
     * Any non-empty password passes, and length or content is not checked.
     */
    public ValidadorCampo validateSenha() {

        return new ValidadorCampo() {

            @Override
            public void validate() {

                if (mView.getTextSenha().isEmpty()){

                    //Método responsável para gerar um erro informado para o usuário que o campo Senha está vazio
                    mView.setErroSenha(mView.getContextView().getString(R.string.error_sem_senha));
                } else {

                    //Método responsável por tentar resetar o erro do campo
                    mView.setErroSenha(null);
                }

            }
        };
    }

}
