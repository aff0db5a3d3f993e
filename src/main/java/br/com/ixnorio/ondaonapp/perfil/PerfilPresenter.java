/*
 * Drives the profile screen: it chooses between a login form and a profile by whether the stored
 * token is non-empty, and it runs the network calls behind each. The password and Facebook logins
 * store the returned token and user id through SharedPreferenceHelper in onNext. Their onCompleted
 * then calls showLayout, which reads that token to switch to the profile, fill in the user info
 * and load the user's check-ons. Requests run on the io scheduler and report on the Android main
 * thread. The fields mUser and mListChecks keep the last loaded user and the sorted check-on list.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.GoToComentariosEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.cadastro.CadastroActivity;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.User;
import br.com.ixnorio.ondaonapp.models.UserResponse;
import br.com.ixnorio.ondaonapp.models.UserResponseError;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;
import br.com.ixnorio.ondaonapp.utils.ErrorHandler;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PerfilPresenter {

    /**
     * Set once by the constructor; almost every method reads its context for preferences, strings
     * and toasts.
     */
    PerfilView mView;
    User mUser;
    /**
     * Null until the first check-on load succeeds; it then holds the list in the same sorted order
     * that was given to showMeusChecks.
     */
    List<CheckOn> mListChecks;

    public PerfilPresenter(PerfilView view) {
        mView = view;
    }

    /**
     * Logged-in state is read from the token string here, and an empty string means logged out.
     * The logged-in branch starts a fresh check-on request each time it runs.
     */
    public void showLayout() {

        if (!SharedPreferenceHelper.getToken(mView.getViewContext()).isEmpty()) {
            //User logado
            mView.clearCamposLogin();
            mView.showPerfil();
            showInfoUser();
            loadMeusChecks();
        } else {
            mView.showLogin();
        }
    }

    public void clearInfoUser() {
        mView.setTextNome("");
        mView.setImagemUser("");
    }

    /**
     * Reuses the cached User only when its id equals the stored user id. Example: stored id 7 and
     * cached user id 3 clear the name and image, then request user 7 and cache the result.
     */
    public void showInfoUser() {

        int id = SharedPreferenceHelper.getUserId(mView.getViewContext());
        User u = SharedPreferenceHelper.getUser(mView.getViewContext());


        if (u != null && u.getId() == id) {
            //escolhe se pega o usuario salvo no sharedPreferences (depois de login) ou pega o da API.
            mUser = u;
            setInfoUser(u);
        } else {
            clearInfoUser();
            // The token is sent as an "Bearer <token>" authorization value.
            String userAccessToken = "Bearer " + SharedPreferenceHelper.getToken(mView.getViewContext());

            OndaOnServices.Factory.create().getUser(userAccessToken, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<User>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Callbacks arrive after the request finishes, so they return early
                            // when the view or its context is already gone.
                            if (mView == null || mView.getViewContext() == null) {
                                return;
                            }
                            e.printStackTrace();
                            String msgErro = ErrorHandler.getMessageError(mView.getViewContext(), e);
                            Toast.makeText(mView.getViewContext(), msgErro, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(User u) {

                            if (mView == null || mView.getViewContext() == null) {
                                return;
                            }

                            mUser = u;
                            // Saving the fetched user lets the next showInfoUser call take the
                            // cached branch instead of calling the API again.
                            SharedPreferenceHelper.setUser(u, mView.getViewContext());

                            setInfoUser(u);
                        }
                    });
        }
    }

    public void setInfoUser(User u) {
        mView.setTextNome(u.getName());
        mView.setImagemUser(u.getName());
        mView.setTextUsername(u.getUsername());
    }

    /**
     * Sends the Facebook access token to the API with the provider name "facebook". It follows the
     * same store-then-showLayout flow as loginUser.
     */
    public void loginUserFacebook(String token) {

        Log.d("Perfil", "loginUserFacebook");

        OndaOnServices.Factory.create().loginUserFacebook("facebook",token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // showLayout switches to the profile only if onNext stored a token;
                        // otherwise it shows the login form again.
                        showLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }
                        String msgErro = ErrorHandler.getMessageError(mView.getViewContext(), e);
                        Toast.makeText(mView.getViewContext(), msgErro, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        // On failure it posts a GoToComentariosEvent on the app bus and then
                        // returns the screen to the login form.
                        MyRxBus.getInstance().post(new GoToComentariosEvent());
                        mView.showLogin();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }

                        try {
                            String resposta = responseBody.string();

                            // A reply body that contains a "message" key is read as an error: it
                            // is parsed as UserResponseError and toasted, and no token is stored.
                            if (resposta.contains("\"message\"")) {
                                Gson gson = new Gson();
                                UserResponseError userResponseError = gson.fromJson(resposta, UserResponseError.class);

                                Toast.makeText(mView.getViewContext(), userResponseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Gson gson = new Gson();
                                UserResponse userResponse = gson.fromJson(resposta, UserResponse.class);

                                SharedPreferenceHelper.setToken(userResponse.getJwt(), mView.getViewContext());
                                SharedPreferenceHelper.setUserId(userResponse.getUserid(), mView.getViewContext());

                                // Only the id is set here; showLayout then calls showInfoUser,
                                // which replaces mUser with the cached or fetched user.
                                mUser = new User();
                                mUser.setId(userResponse.getUserid());
                            }
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The token and user id are stored in onNext. onCompleted then toasts success, if a token was
     * stored, and calls showLayout, which reads that token.
     */
    public void loginUser(String user, String senha) {

        OndaOnServices.Factory.create().loginUser(user, senha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Unlike onNext, this path also skips showLayout when the view is gone.
                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }

                        // Success is shown only when onNext stored a token; an error body or an
                        // unreadable reply stores none.
                        if (!SharedPreferenceHelper.getToken(mView.getViewContext()).isEmpty()) {
                            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.msg_login_sucesso), Toast.LENGTH_SHORT).show();
                        }
                        showLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && mView.getViewContext() != null) {

                            // For HTTP errors the error body is read so that an
                            // invalid-credentials reply gets its own message; other failures use
                            // ErrorHandler's text.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;

                                try {
                                    String error = httpException.response().errorBody().string();

                                    // String.matches must cover the whole body, hence the .* on
                                    // both sides of the phrase.
                                    if (error.matches(".*Username.*Password combination is invalid.*")) {
                                        Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_usuario_senha_invalida), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mView.getViewContext(), ErrorHandler.getMessageError(mView.getViewContext(), e), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mView.getViewContext(), ErrorHandler.getMessageError(mView.getViewContext(), e), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The login form is shown again after every failure, whichever message was
                        // toasted.
                        mView.showLogin();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }

                        try {
                            String resposta = responseBody.string();

                            if (resposta.contains("\"message\"")) {
                                Gson gson = new Gson();
                                UserResponseError userResponseError = gson.fromJson(resposta, UserResponseError.class);

                                Toast.makeText(mView.getViewContext(), userResponseError.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Gson gson = new Gson();
                                UserResponse userResponse = gson.fromJson(resposta, UserResponse.class);

                                if (mView.getViewContext() != null) {
                                    SharedPreferenceHelper.setToken(userResponse.getJwt(), mView.getViewContext());
                                    SharedPreferenceHelper.setUserId(userResponse.getUserid(), mView.getViewContext());
                                }
                            }
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the sign-up screen through the view, which starts the activity.
     */
    public void onClickCriarConta() {

        Intent intentCadastro = new Intent(mView.getViewContext(), CadastroActivity.class);
        mView.startNewActivity(intentCadastro);
    }

    /**
     * Clears both the token that showLayout reads and the user id that estaLogado reads, and ends
     * any Facebook SDK session. The cached User stays, but showInfoUser reuses it only when its id
     * matches the next stored id.
     */
    public void onClickLogout() {
        SharedPreferenceHelper.clearToken(mView.getViewContext());
        SharedPreferenceHelper.clearUserId(mView.getViewContext());

        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }

        mView.showLogin();
    }

    /**
     * Passing null to setErroUser clears the field's error.
     */
    public void validateUser() {
        if (mView.getTextUser().isEmpty()) {
            mView.setErroUser(mView.getViewContext().getString(R.string.error_sem_usuario_login));
        } else {
            mView.setErroUser(null);
        }
    }

    /**
     * Same rule as validateUser: null clears the error.
     */
    public void validateSenha() {
        if (mView.getTextSenha().isEmpty()) {
            mView.setErroSenha(mView.getViewContext().getString(R.string.error_sem_senha_login));
        } else {
            mView.setErroSenha(null);
        }
    }

    /**
     * Both fields are checked before any error is set, so two empty fields show both errors at
     * once. loginUser runs only when both fields are non-empty.
     */
    public void checarCampos() {

        boolean erro = false;
        boolean erroUserFaltando = false;
        boolean erroSenhaFaltando = false;

        if (mView.getTextUser().isEmpty()) {
            erroUserFaltando = true;
            erro = true;
        }

        if (mView.getTextSenha().isEmpty()) {
            erroSenhaFaltando = true;
            erro = true;
        }


        if (erro) {

            if (erroSenhaFaltando) {
                mView.setErroSenha(mView.getViewContext().getString(R.string.error_sem_senha_login));
            }

            if (erroUserFaltando) {
                // The missing-user message here is error_sem_email, not the
                // error_sem_usuario_login text that validateUser sets.
                mView.setErroUser(mView.getViewContext().getString(R.string.error_sem_email));
            }
        } else {
            //Login
            loginUser(mView.getTextUser(), mView.getTextSenha());
        }

    }

    /**
     * The full loading state is shown only when no non-empty list was loaded before; on a refresh
     * the old list stays visible, and onFinishSwipeLoading ends the refresh indicator. The request
     * is keyed by the stored user id.
     */
    public void loadMeusChecks() {

        if (mListChecks == null || mListChecks.isEmpty())
            mView.showLoadingMeusChecks();

        OndaOnServices.Factory.create().getUsersChecksOn(SharedPreferenceHelper.getUserId(mView.getViewContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CheckOn>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }

                        mView.onFinishSwipeLoading();

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null && mView.getViewContext() != null) {

                            String erroMsg = ErrorHandler.getMessageError(mView.getViewContext(), e);

                            // With nothing listed, the error replaces the list area; otherwise it
                            // is toasted and the old list stays.
                            if (mListChecks == null || mListChecks.isEmpty()) {
                                mView.showMensagemMeusChecks(erroMsg);
                            } else {
                                Toast.makeText(mView.getViewContext(), erroMsg, Toast.LENGTH_SHORT).show();
                            }

                            mView.onFinishSwipeLoading();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CheckOn> checkOns) {
                        // Collections.sort uses CheckOn's natural ordering. The list is sorted and
                        // stored before the view check, so mListChecks matches the displayed
                        // order.
                        Collections.sort(checkOns);
                        mListChecks = checkOns;

                        if (mView == null || mView.getViewContext() == null) {
                            return;
                        }
                        // An empty reply shows the empty state rather than an empty list.
                        if (checkOns.isEmpty()) {
                            Log.d("log123", "lista de meus checks vazia");
                            mView.showEmptyMeusChecks();
                        } else {
                            mView.showMeusChecks(checkOns);
                        }

                    }
                });
    }

    /**
     * The position indexes mListChecks, which must already be loaded and in the same order as the
     * displayed list. The CheckOn is passed to the detail screen as the "checkon" extra.
     */
    public void onClickCheckItem(int position) {
        Intent intentCheckOnDetail = new Intent(mView.getViewContext(), CheckOnDetailActivity.class);
        intentCheckOnDetail.putExtra("checkon", mListChecks.get(position));
        mView.startNewActivity(intentCheckOnDetail);
    }

    /**
     * Users who are not logged in get a toast and are sent to the profile page, where the login
     * form is.
     */
    public void onClickFazerCheckon() {
        if (estaLogado()) {
            mView.changePage(Constantes.PAGE_FAZER_CHECKON);
        } else {
            Toast.makeText(mView.getViewContext(), mView.getViewContext().getString(R.string.error_sem_logar), Toast.LENGTH_SHORT).show();
            mView.changePage(Constantes.PAGE_PERFIL);
        }
    }

    /**
     * Logged-in state here comes from the stored user id compared with DEFAULT_USER_ID, not from
     * the token that showLayout checks; logout clears both.
     */
    public boolean estaLogado() {
        return SharedPreferenceHelper.getUserId(mView.getViewContext()) != SharedPreferenceHelper.DEFAULT_USER_ID;
    }
}
