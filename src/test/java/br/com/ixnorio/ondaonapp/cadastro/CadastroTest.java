/*
 * Tests the sign-up screen reached from the create-account button on the Perfil page. The first
 * test registers a user. It checks that the screen closes with the success toast and that the
 * backend stored the name and email. It then logs in with the same details on Perfil, waits for
 * the name to appear and checks the stored user id against the backend's. The second test types
 * into each field to see its error appear and clear as the text changes. It then submits an email
 * the backend already holds, expecting the server's message as a toast, the screen still open and
 * no user added.
 */
package br.com.ixnorio.ondaonapp.cadastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.perfil.PerfilFragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CadastroTest extends AppTestBase {

    @Test
    public void registersAtTheServerClosesAndTheNewUserCanLogIn() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        View perfil = pageView(main, PerfilFragment.class);
        // The Perfil view is kept, because the login after sign-up happens on that same page.
        CadastroActivity cadastro = open(main, perfil);

        type(cadastro.getWindow().getDecorView(), R.id.text_input_name, "Ana Souza");
        type(cadastro.getWindow().getDecorView(), R.id.text_input_email, "ana@example.com");
        type(cadastro.getWindow().getDecorView(), R.id.text_input_senha, "mar2024");
        click(cadastro.findViewById(R.id.button_cadastrar));
        // Registration goes over the network, so the test waits until the screen finishes instead
        // of checking once.
        waitUntil(cadastro::isFinishing);
        assertEquals(cadastro.getString(R.string.msg_cadastrado_sucesso), ShadowToast.getTextOfLatestToast());
        List<JsonObject> users = backend.users();
        // Takes the last user in the backend's list, which should be the one just registered.
        JsonObject ana = users.get(users.size() - 1);
        assertEquals("ana@example.com", ana.get("email").getAsString());
        assertEquals("Ana Souza", ana.get("display_name").getAsString());

        type(perfil, R.id.text_input_user, "ana@example.com");
        type(perfil, R.id.text_input_senha, "mar2024");
        click(perfil.findViewById(R.id.button_logar));
        waitUntil(() -> "Ana Souza".equals(((TextView) perfil.findViewById(R.id.text_nome)).getText().toString()));
        // The id saved at login must equal the id the backend gave the new user.
        assertEquals(ana.get("id").getAsInt(), SharedPreferenceHelper.getUserId(context()));
    }

    @Test
    public void fieldsAreCheckedAsTypedAndATakenEmailShowsTheServerError() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        CadastroActivity cadastro = open(main, pageView(main, PerfilFragment.class));

        // Typing a letter and then clearing the field acts out a user who empties it.
        type(cadastro.getWindow().getDecorView(), R.id.text_input_name, "A");
        type(cadastro.getWindow().getDecorView(), R.id.text_input_name, "");
        assertEquals(cadastro.getString(R.string.error_sem_nome_completo), error(cadastro.getWindow().getDecorView(), R.id.input_layout_name));
        type(cadastro.getWindow().getDecorView(), R.id.text_input_name, "Marina");
        assertNull(error(cadastro.getWindow().getDecorView(), R.id.input_layout_name));
        // A single letter gives the invalid-email error and an empty field gives the missing-email
        // one, so the two cases are told apart.
        type(cadastro.getWindow().getDecorView(), R.id.text_input_email, "m");
        assertEquals(cadastro.getString(R.string.error_email_invalido), error(cadastro.getWindow().getDecorView(), R.id.input_layout_email));
        type(cadastro.getWindow().getDecorView(), R.id.text_input_email, "");
        assertEquals(cadastro.getString(R.string.error_sem_email), error(cadastro.getWindow().getDecorView(), R.id.input_layout_email));
        type(cadastro.getWindow().getDecorView(), R.id.text_input_email, "marina@example.com");
        assertNull(error(cadastro.getWindow().getDecorView(), R.id.input_layout_email));
        type(cadastro.getWindow().getDecorView(), R.id.text_input_senha, "x");
        type(cadastro.getWindow().getDecorView(), R.id.text_input_senha, "");
        assertEquals(cadastro.getString(R.string.error_sem_senha), error(cadastro.getWindow().getDecorView(), R.id.input_layout_senha));
        type(cadastro.getWindow().getDecorView(), R.id.text_input_senha, "onda123");
        assertNull(error(cadastro.getWindow().getDecorView(), R.id.input_layout_senha));

        // The count is taken before submitting, to show that the rejected sign-up adds no user.
        int before = backend.users().size();
        click(cadastro.findViewById(R.id.button_cadastrar));
        // The backend already holds this email, so it answers with its error text, and the app
        // shows that text as the toast unchanged.
        waitUntil(() -> "E-mail address is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cadastro.isFinishing());
        assertEquals(before, backend.users().size());
    }

    /** Cadastro as "criar conta" on the Perfil page starts it. */
    private static CadastroActivity open(MainActivity main, View perfil) {
        // The button only records an intent on the main activity. start builds CadastroActivity
        // from that intent.
        click(perfil.findViewById(R.id.button_criar_conta));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return start(CadastroActivity.class, intent);
    }
}
