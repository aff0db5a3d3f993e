/*
 * Operations a presenter needs from the sign-up form: read the three texts, get a Context, set or
 * clear each field's error, and close.
 */
package br.com.ixnorio.ondaonapp.cadastro;

import android.content.Context;

public interface CadastroView {
    String getTextEmail();
    String getTextSenha();
    String getTextNome();
    Context getContextView();
    void setErroEmail(String msg);
    void setErroNome(String msg);
    void setErroSenha(String msg);
    void closeActivity();
}
