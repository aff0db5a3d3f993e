package br.com.ixnorio.ondaonapp.main;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.ChangePageEvent;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.MyRxBus;
import br.com.ixnorio.ondaonapp.R;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void showsFivePagesAndFollowsChangePageEvents() {
        MainActivity activity = startMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Praias", tabs.getTabAt(Constantes.PAGE_PRAIAS).getText().toString());
        assertEquals("Perfil", tabs.getTabAt(Constantes.PAGE_PERFIL).getText().toString());

        MyRxBus.getInstance().post(new ChangePageEvent(Constantes.PAGE_PERFIL));
        assertEquals(Constantes.PAGE_PERFIL, pager.getCurrentItem());
    }
}
