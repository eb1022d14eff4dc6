/*
 * Two-page pager whose tab titles come from the titles array in page order; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
 */
package net.jaldalia.jkqs.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.jaldalia.jkqs.android.order.ConsultantListFragment;
import net.jaldalia.jkqs.android.order.EmptyFragment;

public class ConsultTabAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[]{"咨询", "知识库"};
    public ConsultTabAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives EmptyFragment; every other position, which here means 0, gives
        // ConsultantListFragment.
        if(position==1){
            return new EmptyFragment();
        }
        return new ConsultantListFragment();
    }
}
