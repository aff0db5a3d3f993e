/*
 * Supplies a tab pager with pages for one Praia. Position 0 is a CheckOnFragment and position 1 is
 * a SobreFragment, each built through its newInstance factory with that Praia. Page titles come
 * from the supplied array and the page count from numbOfTabs. Both must agree with the two
 * positions handled here.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.praiadetail.checkon.CheckOnFragment;
import br.com.ixnorio.ondaonapp.praiadetail.sobre.SobreFragment;

public class ViewPagerPraiaAdapter extends FragmentStatePagerAdapter {

    CharSequence[] mTitles;
    int mNumbOfTabs;
    Context mContext;
    Praia mPraia;
    FragmentManager mFragmentManager;

    public ViewPagerPraiaAdapter(FragmentManager fm, CharSequence[] titles, int numbOfTabs, Praia praia, Context context) {
        super(fm);

        mFragmentManager = fm;

        this.mContext = context;
        this.mTitles = titles;
        this.mNumbOfTabs = numbOfTabs;
        this.mPraia = praia;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 or 1 leaves frag null, so numbOfTabs must not exceed 2.
        Fragment frag = null;
        if(position == 0)
        {
            frag = CheckOnFragment.newInstance(mPraia);

        }
        else if (position == 1) {
            frag = SobreFragment.newInstance(mPraia);
        }


        return frag;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the titles array directly, so it must hold at least getCount entries. For
        // example, with 2 tabs it needs titles[0] and titles[1].
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mNumbOfTabs;
    }
}
