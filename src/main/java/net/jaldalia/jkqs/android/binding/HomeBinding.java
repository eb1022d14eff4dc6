/*
 * Gives typed access to the views of the home layout: a LinearLayout root holding a banner pager,
 * a content layout, an image, an included toolbar, a refresh layout, a list, two spinners and a
 * vertical text view. inflate builds the tree and hands it to bind, which finds each view by ID in
 * a fixed order and wraps the included toolbar in a HomeToolbarBinding. The first ID with no view
 * stops the lookups and is thrown as a NullPointerException naming that resource. Otherwise bind
 * returns one instance with final references to all of them.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrania.library.commonview.VerticalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import net.jaldalia.jkqs.android.R;

/**
 * 首页
 */
public final class HomeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BannerViewPager bannerPager;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Holds the HomeToolbarBinding built from the view with ID included_toolbar, not the view
     * itself.
     */
    @NonNull
    public final HomeToolbarBinding includedToolbar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Comes from the view with ID home_recycler_view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spinnerFirst;

    @NonNull
    public final Spinner spinnerSecond;

    @NonNull
    public final VerticalTextView verticalText;

    /**
     * The argument order in bind must follow this list; the two Spinners sit side by side, and a
     * swapped pair would compile while binding each field to the other's view.
     */
    private HomeBinding(@NonNull LinearLayout rootView,
                        @NonNull BannerViewPager bannerPager,
                        @NonNull ConstraintLayout contentLayout,
                        @NonNull ImageView imageView,
                        @NonNull HomeToolbarBinding includedToolbar,
                        @NonNull SmartRefreshLayout refreshLayout,
                        @NonNull RecyclerView recyclerView,
                        @NonNull Spinner spinnerFirst,
                        @NonNull Spinner spinnerSecond,
                        @NonNull VerticalTextView verticalText) {
        this.rootView = rootView;
        this.bannerPager = bannerPager;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.includedToolbar = includedToolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.verticalText = verticalText;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Always returns the root that was passed to bind.
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no LayoutParams come from one and attaching is left to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflation never attaches here; parent only supplies LayoutParams. The addView below does
        // the attaching and throws NullPointerException if attachToParent is true while parent is
        // null.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added above stays in parent.
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, after a break, it names the view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.banner_pager;
            // A null rootView throws NullPointerException here, at the first findViewById.
            BannerViewPager bannerPager = rootView.findViewById(id);
            if (bannerPager == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.included_toolbar;
            // Kept as a plain View; only the nested binding works with its children.
            View includedToolbar = rootView.findViewById(id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Built right away, before refresh_layout and the later IDs are checked.
            HomeToolbarBinding includedToolbarBinding = HomeToolbarBinding.bind(includedToolbar);

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.home_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.spinner_first;
            Spinner spinnerFirst = rootView.findViewById(id);
            if (spinnerFirst == null) {
                break missingId;
            }

            id = R.id.spinner_second;
            Spinner spinnerSecond = rootView.findViewById(id);
            if (spinnerSecond == null) {
                break missingId;
            }

            id = R.id.vertical_text;
            VerticalTextView verticalText = rootView.findViewById(id);
            if (verticalText == null) {
                break missingId;
            }

            // Needs a LinearLayout root; any other type throws ClassCastException once all lookups
            // have passed.
            return new HomeBinding((LinearLayout) rootView, bannerPager, contentLayout, imageView,
                    includedToolbarBinding, refreshLayout, recyclerView, spinnerFirst, spinnerSecond, verticalText);
        }
        // Resource name of the first missing ID, in package:type/entry form; if banner_pager and
        // vertical_text are both missing, only banner_pager is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
