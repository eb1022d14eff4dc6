/*
 * Gives typed access to the tab_pager_toolbar layout: a LinearLayout root with an included
 * toolbar, a DslTabLayout and a ViewPager. inflate builds the tree and passes it to bind. bind
 * finds included_toolbar first and wraps it in a ToolbarBinding, then finds tab_layout and
 * view_pager. The first missing ID ends the lookups and is named in a NullPointerException;
 * otherwise the three references are stored in final fields. The class does not connect the tabs
 * to the pager.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

import net.jaldalia.jkqs.android.R;

/**
 * 带TabLayout的ViewPager
 */
public final class TabPagerToolbarBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ToolbarBinding built from the view with ID included_toolbar, not the view itself.
     */
    @NonNull
    public final ToolbarBinding included;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private TabPagerToolbarBinding(@NonNull LinearLayout rootView,
                                   @NonNull ToolbarBinding included,
                                   @NonNull DslTabLayout tabLayout,
                                   @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.included = included;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only supplies LayoutParams during inflation; the addView below does the attaching
        // and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.tab_pager_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.included_toolbar;
            View included = rootView.findViewById(id);
            if (included == null) {
                break missingId;
            }
            // Built before tab_layout and view_pager are checked, so it runs even when one of
            // those is later found missing.
            ToolbarBinding includedBinding = ToolbarBinding.bind(included);

            id = R.id.tab_layout;
            DslTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new TabPagerToolbarBinding((LinearLayout) rootView, includedBinding, tabLayout, viewPager);
        }
        // With included_toolbar and view_pager both missing, the message names included_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
