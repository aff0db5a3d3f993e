package br.com.ixnorio.ondaonapp.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.dashboard.DashBoardFragment;
import br.com.ixnorio.ondaonapp.fazercheckon.FazerCheckOnFragment;
import br.com.ixnorio.ondaonapp.perfil.PerfilFragment;
import br.com.ixnorio.ondaonapp.praias.PraiasFragment;
import br.com.ixnorio.ondaonapp.previsoes.PrevisoesFragment;

/**
 * Because this is a state pager adapter, pages out of view can be destroyed and then rebuilt
 * through getItem.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    Context context;
    CharSequence Titles[];
    int NumbOfTabs;
    FragmentManager mFragmentManager;

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm, CharSequence titles[], int numbOfTabs, Context context) {
        super(fm);
        mFragmentManager = fm;
        this.context = context;
        this.Titles = titles;
        this.NumbOfTabs = numbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 map to fixed tabs and any other position returns null, so NumbOfTabs
        // must stay at 5 or below. Callers such as changePage(Constantes.PAGE_PERFIL) rely on
        // this order.
        Fragment frag = null;
        if (position == Constantes.PAGE_DASHBOARD) {
            frag = new DashBoardFragment();
        } else if (position == Constantes.PAGE_PRAIAS) {
            frag = new PraiasFragment();
        } else if (position == Constantes.PAGE_PREVISAO) {
            frag = new PrevisoesFragment();
        } else if (position == Constantes.PAGE_FAZER_CHECKON) {
            frag = new FazerCheckOnFragment();
        } else if (position == Constantes.PAGE_PERFIL) {
            frag = new PerfilFragment();
        }

        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // The count comes from the constructor argument, not from the length of Titles.
        return NumbOfTabs;
    }
}
