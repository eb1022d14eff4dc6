/*
 * Gives typed access to a LinearLayout-rooted layout whose only bound child is an included
 * toolbar. inflate builds the tree from toolbar_container and passes it to bind. bind finds
 * included_toolbar and wraps it in a ToolbarBinding; if that ID finds nothing, a
 * NullPointerException names it.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jaldalia.jkqs.android.R;

/**
 * 带标题栏的布局
 */
public final class ToolbarContainerBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ToolbarBinding built from the view with ID included_toolbar; the included view itself is
     * not kept.
     */
    @NonNull
    public final ToolbarBinding includedTitle;

    private ToolbarContainerBinding(@NonNull LinearLayout rootView,
                                    @NonNull ToolbarBinding includedTitle) {
        this.rootView = rootView;
        this.includedTitle = includedTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent only supplies LayoutParams; attaching happens below and throws
        // NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.toolbar_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.included_toolbar;
            View includedTitle = rootView.findViewById(id);
            if (includedTitle == null) {
                break missingId;
            }
            ToolbarBinding includedTitleBinding = ToolbarBinding.bind(includedTitle);

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ToolbarContainerBinding((LinearLayout) rootView, includedTitleBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
