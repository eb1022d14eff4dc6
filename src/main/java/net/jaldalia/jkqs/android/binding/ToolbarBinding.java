package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jaldalia.jkqs.android.R;

/**
 * Binds the shared toolbar (R.layout.toolbar): a back view on the left and a centred title. Other
 * bindings find it through their include id and call bind on that view.
 */
public final class ToolbarBinding {
    /**
     * RelativeLayout because bind casts the include root to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The back arrow; screens test its click against R.id.back.
     */
    @NonNull
    public final View back;

    /**
     * Must be a TextView; another type under R.id.title throws ClassCastException at lookup.
     */
    @NonNull
    public final TextView title;

    private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull View back,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: not attached and no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // false keeps the return value as the toolbar root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in is the include's root (found by the outer binding's include id), which
     * must be the toolbar's RelativeLayout.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Read as a plain View, so any widget type may carry R.id.back; only its presence is
            // checked.
            id = R.id.back;
            View back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast runs only after both children are found.
            return new ToolbarBinding((RelativeLayout) rootView, back, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
