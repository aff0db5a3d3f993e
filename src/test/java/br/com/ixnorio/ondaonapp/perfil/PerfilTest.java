/*
 * Drives the Perfil page of MainActivity against the test backend. It covers the password-reset
 * and sign-up buttons, then a login that fills in the profile and the user's own check-on list,
 * then logout, then a second login with an account that has no check-ons. It also covers field
 * validation, a rejected password, and recovering the own-check-on list after the backend was
 * down. Each test reaches the page through the pager, acts on that page's views, and waits for
 * backend results before asserting.
 */
package br.com.ixnorio.ondaonapp.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.cadastro.CadastroActivity;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;

import com.amulyakhare.textdrawable.TextDrawable;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PerfilTest extends AppTestBase {

    @Test
    public void logsInShowsProfileAndOwnCheckOnsThenLogsOut() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        final View perfil = pageView(main, PerfilFragment.class);
        click(perfil.findViewById(R.id.button_esqueci_senha));
        // getNextStartedActivity hands back and removes the oldest started intent not yet read, so
        // each button's intent is checked right after its own click.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://app-site.example/wp-login.php?action=lostpassword", web.getDataString());
        click(perfil.findViewById(R.id.button_criar_conta));
        assertEquals(CadastroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        type(perfil, R.id.text_input_user, "marina.surf");
        type(perfil, R.id.text_input_senha, "onda123");
        click(perfil.findViewById(R.id.button_logar));
        final RecyclerView list = (RecyclerView) perfil.findViewById(R.id.recycler_view_meus_checks);
        // The login answer arrives from the backend only after the click, so the username and the
        // three rows are polled for together instead of asserted at once.
        waitUntil(() -> count(list) == 3 && text(perfil, R.id.text_username).equals("marina.surf"));
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.layout_perfil).getVisibility());
        assertEquals("Marina Albuquerque", text(perfil, R.id.text_nome));
        assertTrue(((ImageView) perfil.findViewById(R.id.image_perfil)).getDrawable() instanceof TextDrawable);
        // User id 2 must be stored, and the second entry of backend.users() must show one issued
        // token, matching the single login above.
        assertEquals(2, SharedPreferenceHelper.getUserId(context()));
        assertEquals(1, backend.users().get(1).get("tokens").getAsInt());

        // Row 1, the second row, holds check-on 304; tapping it passes that check-on serialised
        // under "checkon" to the detail screen.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckOnDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(304, ((CheckOn) detail.getSerializableExtra("checkon")).getId());

        // Logout must reset the stored token to "" and the user id to -1 and bring the login form
        // back in the same page view.
        click(perfil.findViewById(R.id.button_logout));
        assertEquals("", SharedPreferenceHelper.getToken(context()));
        assertEquals(-1, SharedPreferenceHelper.getUserId(context()));
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.layout_login).getVisibility());

        // The same page view and RecyclerView are reused after logout; the "ondaon" account has no
        // own check-ons, so the empty message appears and the list drops to 0 rows.
        type(perfil, R.id.text_input_user, "ondaon");
        type(perfil, R.id.text_input_senha, "admin#2017");
        click(perfil.findViewById(R.id.button_logar));
        waitUntil(() -> text(perfil, R.id.text_msg_checks).equals(main.getString(R.string.msg_sem_checkon)));
        assertEquals(0, count(list));
    }

    @Test
    public void emptyFieldsAndWrongPasswordKeepTheLoginForm() {
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        final View perfil = pageView(main, PerfilFragment.class);
        click(perfil.findViewById(R.id.button_logar));
        // Clicking Logar with both fields empty puts an error on each TextInputLayout, one for the
        // missing user and one for the missing password.
        assertEquals(main.getString(R.string.error_sem_email), error(perfil, R.id.input_layout_user));
        assertEquals(main.getString(R.string.error_sem_senha_login), error(perfil, R.id.input_layout_senha));

        type(perfil, R.id.text_input_user, "marina@example.com");
        type(perfil, R.id.text_input_senha, "errada");
        // Typing into the user field is expected to clear its error before Logar is clicked again.
        assertNull(error(perfil, R.id.input_layout_user));
        click(perfil.findViewById(R.id.button_logar));
        // A wrong password is reported only as a toast: the login form stays and no token is
        // stored.
        waitUntil(() -> main.getString(R.string.error_usuario_senha_invalida).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, perfil.findViewById(R.id.layout_login).getVisibility());
        assertEquals("", SharedPreferenceHelper.getToken(context()));
    }

    @Test
    public void ownCheckOnsRetryOnRefreshAndOfferFazerCheckOnWhenNone() throws Exception {
        // User 1 is logged in and the backend stopped before MainActivity starts, so the page's
        // first load of own check-ons fails and the action button offers to try again.
        logIn(backend, 1);
        backend.stop();
        MainActivity main = startMain();
        page(main, Constantes.PAGE_PERFIL);
        final View perfil = pageView(main, PerfilFragment.class);
        waitUntil(() -> perfil.findViewById(R.id.layout_action_checks).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.action_tente_novamente), text(perfil, R.id.button_action_checks));

        // The backend is restarted on the port it had, since port() outlives stop(), so the
        // address the app uses reaches it again; the store, and with it user 1's token, is kept.
        backend.start(backend.port());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) perfil.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        waitUntil(() -> text(perfil, R.id.text_msg_checks).equals(main.getString(R.string.msg_sem_checkon)));
        // With no own check-ons, the same action button now switches the pager to the Fazer
        // CheckOn page.
        click(perfil.findViewById(R.id.button_action_checks));
        assertEquals(Constantes.PAGE_FAZER_CHECKON, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
