/*
 * Gives typed access to the web layout: a LinearLayout root with an included toolbar and a
 * LoadingWebView. inflate builds the tree and passes it to bind. bind finds included_toolbar,
 * wraps it in a ToolbarBinding, then finds web_view. The first missing ID is named in a thrown
 * NullPointerException; otherwise both references are stored in final fields.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.view.LoadingWebView;

public final class WebBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding includedToolbar;

    /**
     * Typed as LoadingWebView; a view of another class at web_view makes bind throw
     * ClassCastException at the lookup.
     */
    @NonNull
    public final LoadingWebView webView;

    private WebBinding(@NonNull LinearLayout rootView,
                       @NonNull ToolbarBinding includedToolbar,
                       @NonNull LoadingWebView webView) {
        this.rootView = rootView;
        this.includedToolbar = includedToolbar;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // parent only supplies LayoutParams; addView below does the attaching and throws
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.included_toolbar;
            View includedToolbar = rootView.findViewById(id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Built before web_view is checked, so it runs even when web_view turns out to be
            // missing.
            ToolbarBinding includedToolbarBinding = ToolbarBinding.bind(includedToolbar);

            id = R.id.web_view;
            LoadingWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WebBinding((LinearLayout) rootView, includedToolbarBinding, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
