/*
 * Pages three order fragments in a tabbed pager and takes each tab's title from titles by
 * position. getCount follows the titles array, so a new tab needs both a title and a branch in
 * getItem. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, while
 * the others stay started.
 */
package net.jaldalia.jkqs.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.jaldalia.jkqs.android.order.AwaitingCallOrdersFragment;
import net.jaldalia.jkqs.android.order.CompletedOrdersFragment;
import net.jaldalia.jkqs.android.order.UnpaidOrdersFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles mean awaiting payment, awaiting communication and completed. getPageTitle throws
     * ArrayIndexOutOfBoundsException for a position outside 0..2.
     */
    private String[] titles = {"待付款", "待沟通", "已完成"};
    public OrderPagerAdapter(@NonNull FragmentManager fm) {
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

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Tab 0 shows UnpaidOrdersFragment, tab 1 shows AwaitingCallOrdersFragment, and tab 2 shows
        // CompletedOrdersFragment. Any out-of-range position falls through to UnpaidOrdersFragment.
        if (position == 1) {
            return new AwaitingCallOrdersFragment();
        } else if (position == 2) {
            return new CompletedOrdersFragment();
        } else {
            return new UnpaidOrdersFragment();
        }

    }
}
