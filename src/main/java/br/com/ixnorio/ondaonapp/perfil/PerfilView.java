/*
 * Callbacks that PerfilPresenter uses to run the profile screen: switching between the login form
 * and the profile, reading and flagging the login fields, showing user info and the check-on list
 * with its loading, empty and error states, and starting activities or changing pages.
 */
package br.com.ixnorio.ondaonapp.perfil;

import android.content.Context;
import android.content.Intent;

import br.com.ixnorio.ondaonapp.models.CheckOn;

import java.util.List;

public interface PerfilView {
	void changePage(int page);
	void clearCamposLogin();
	String getTextSenha();
	String getTextUser();
	Context getViewContext();
	void hideKeyboard();
	void onFinishSwipeLoading();
	void setErroSenha(String msg);
	void setErroUser(String msg);
	void setImagemUser(String nome);
	void setTextNome(String nome);
	void setTextUsername(String nome);
	void showEmptyMeusChecks();
	void showLoading();
	void showLoadingMeusChecks();
	void showLogin();
	void showMensagemMeusChecks(String msg);
	void showMeusChecks(List<CheckOn> checks);
	void showPerfil();
	void startNewActivity(Intent intent);
}
