package net.jaldalia.jkqs.android.util;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.angcyo.tablayout.DslTabLayout;

/**
 * Gives a tab layout one tab per page of the pager adapter, titled with the page's title.
 */
public class TabLayoutBinder {

    public static void bind(DslTabLayout tabLayout, FragmentPagerAdapter adapter) {
        // Clearing first lets bind run again without doubling the tabs. An adapter with no pages
        // leaves the layout empty.
        tabLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(tabLayout.getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The size is 15 sp, since setTextSize takes sp.
            tab.setTextSize(15);
            tabLayout.addView(tab);
        }
    }
}
