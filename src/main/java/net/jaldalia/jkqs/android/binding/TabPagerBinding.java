/*
 * Gives typed access to the tab_pager layout: a LinearLayout root with a DslTabLayout and a
 * ViewPager. inflate builds the tree and passes it to bind. bind finds tab_layout and then
 * view_pager, returning an instance only when both exist. The first ID with no view is named in a
 * thrown NullPointerException. The class holds references only and does not connect the tabs to
 * the pager.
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
public final class TabPagerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private TabPagerBinding(@NonNull LinearLayout rootView,
                            @NonNull DslTabLayout tabLayout,
                            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // parent only supplies LayoutParams; attaching is done below, and attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // Set before each lookup; after a break it holds the ID that found nothing.
        int id;
        missingId:
        {
            id = R.id.tab_layout;
            // A null rootView throws NullPointerException here, and a view of another class at
            // tab_layout throws ClassCastException.
            DslTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new TabPagerBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        // With both views missing, only tab_layout is named, since it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
