/*
 * Checks MainActivity's pager and its handling of events posted on MyRxBus. ChangePageEvent
 * switches the current page, and GoToComentariosEvent switches the page and opens
 * ComentariosActivity only when it carries a check-on. Every assertion follows its post directly,
 * so the activity handles these events before post returns.
 */
package br.com.ixnorio.ondaonapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.GoToComentariosEvent;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.comentarios.ComentariosActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;

import java.util.Date;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsFivePagesAndFollowsChangePageEvents() {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        // Five pages, with tab titles taken by the Constantes page indices.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Praias", tabs.getTabAt(Constantes.PAGE_PRAIAS).getText().toString());
        assertEquals("Perfil", tabs.getTabAt(Constantes.PAGE_PERFIL).getText().toString());

        MyRxBus.getInstance().post(new ChangePageEvent(Constantes.PAGE_PERFIL));
        assertEquals(Constantes.PAGE_PERFIL, pager.getCurrentItem());
    }

    @Test
    public void goToComentariosOpensTheCheckOnsCommentsOnlyWithACheckOn() {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        CheckOn checkOn = new CheckOn(301, 1, "2", "4.5", new Date(), "Praia da Joaquina", "", null, 5, "Marina");

        // With a check-on, the event moves to the given page and starts ComentariosActivity with
        // the check-on as the "checkon" extra.
        MyRxBus.getInstance().post(new GoToComentariosEvent(Constantes.PAGE_PRAIAS, checkOn));
        assertEquals(Constantes.PAGE_PRAIAS, pager.getCurrentItem());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComentariosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, ((CheckOn) intent.getSerializableExtra("checkon")).getId());

        // The no-argument event goes to the dashboard page and starts nothing, so
        // getNextStartedActivity returns null.
        MyRxBus.getInstance().post(new GoToComentariosEvent());
        assertEquals(Constantes.PAGE_DASHBOARD, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
