/*
 * Gives typed access to the pager_toolbar layout: a LinearLayout root with a ViewPager and an
 * included toolbar. inflate builds the tree and passes it to bind. bind finds the pager first,
 * then the include, which it wraps in a ToolbarBinding. A missing ID stops the lookups and is
 * named in the thrown NullPointerException.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import net.jaldalia.jkqs.android.R;

public final class PagerToolbarBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ToolbarBinding made from the view with ID included_title, not the view itself.
     */
    @NonNull
    public final ToolbarBinding includedToolbar;

    /**
     * Comes from the view with ID content_pager.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters come pager first, then toolbar, unlike the field order; bind passes its arguments
     * in this order.
     */
    private PagerToolbarBinding(@NonNull LinearLayout rootView,
                                @NonNull ViewPager viewPager,
                                @NonNull ToolbarBinding includedToolbar) {
        this.rootView = rootView;
        this.includedToolbar = includedToolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // parent only supplies LayoutParams; attaching happens below and fails with
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.pager_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerToolbarBinding bind(@NonNull View rootView) {
        // Holds the last ID looked up, so the error names the first one missing; with both views
        // absent, content_pager is named.
        int id;
        missingId:
        {
            id = R.id.content_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.included_title;
            View includedToolbar = rootView.findViewById(id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Built only after content_pager was found, since that lookup comes first.
            ToolbarBinding includedToolbarBinding = ToolbarBinding.bind(includedToolbar);

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PagerToolbarBinding((LinearLayout) rootView, viewPager, includedToolbarBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
