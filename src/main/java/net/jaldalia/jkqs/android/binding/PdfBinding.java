/*
 * Gives typed access to the pdf layout: a LinearLayout root holding a PDFView and an included
 * toolbar. inflate builds the tree and passes it to bind. bind finds pdf_view, then
 * included_toolbar, wraps the latter in a ToolbarBinding, and returns an instance only when both
 * are found. Otherwise the first missing ID is named in a NullPointerException.
 */
package net.jaldalia.jkqs.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;

import net.jaldalia.jkqs.android.R;

public final class PdfBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ToolbarBinding built from the view with ID included_toolbar.
     */
    @NonNull
    public final ToolbarBinding includedToolbar;

    @NonNull
    public final PDFView pdfView;

    private PdfBinding(@NonNull LinearLayout rootView,
                       @NonNull ToolbarBinding includedToolbar,
                       @NonNull PDFView pdfView) {
        this.rootView = rootView;
        this.includedToolbar = includedToolbar;
        this.pdfView = pdfView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // parent only provides LayoutParams here; attaching is done below, and attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps to the error below with id still set to the ID that found nothing.
        missingId:
        {
            id = R.id.pdf_view;
            PDFView pdfView = rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.included_toolbar;
            View includedToolbar = rootView.findViewById(id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Built after pdf_view was found; when pdf_view is absent, the toolbar is never looked
            // up.
            ToolbarBinding includedToolbarBinding = ToolbarBinding.bind(includedToolbar);

            // Arguments follow the constructor, with the toolbar binding before the PDFView. The
            // root must be a LinearLayout, or the cast throws ClassCastException.
            return new PdfBinding((LinearLayout) rootView, includedToolbarBinding, pdfView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
