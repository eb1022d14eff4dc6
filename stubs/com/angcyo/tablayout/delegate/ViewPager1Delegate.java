// Replacement for DslTabLayout's ViewPager1Delegate (angcyo, not served): links an androidx
// ViewPager and a DslTabLayout both ways. A tab tap switches the page; a page change selects the
// tab. Java form of the Kotlin companion: ViewPager1Delegate.Companion.install(viewPager, tabLayout).
package com.angcyo.tablayout.delegate;

import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

public class ViewPager1Delegate implements ViewPager.OnPageChangeListener {
    public static final Companion Companion = new Companion();

    private final ViewPager viewPager;
    private final DslTabLayout dslTabLayout;

    public ViewPager1Delegate(ViewPager viewPager, DslTabLayout dslTabLayout) {
        this.viewPager = viewPager;
        this.dslTabLayout = dslTabLayout;
        viewPager.addOnPageChangeListener(this);
        if (dslTabLayout != null) {
            dslTabLayout.setupViewPager(this);
            dslTabLayout.setCurrentItem(viewPager.getCurrentItem());
        }
    }

    /** Called by the tab layout when a tab is selected: shows that page (smoothly to a neighbour). */
    public void onSetCurrentItem(int fromIndex, int toIndex) {
        if (viewPager.getCurrentItem() != toIndex) {
            viewPager.setCurrentItem(toIndex, Math.abs(toIndex - fromIndex) <= 1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (dslTabLayout != null && dslTabLayout.getCurrentItemIndex() != position) {
            dslTabLayout.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static final class Companion {
        private Companion() {
        }

        public ViewPager1Delegate install(ViewPager viewPager, DslTabLayout dslTabLayout) {
            return new ViewPager1Delegate(viewPager, dslTabLayout);
        }
    }
}
