package net.jaldalia.jkqs.android.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import net.jaldalia.jkqs.android.R;

/**
 * Waiting dialog with an animated image that the caller loads, and an optional message.
 */
public class LoadingPop extends Dialog {
    public ImageView loadingImage;

    public LoadingPop(Context context, String message) {
        super(context);
        setContentView(R.layout.pop_loading);
        // Back and outside taps don't close it; the caller must dismiss it.
        setCancelable(false);
        // pop_loading must hold loading_text, or the next line throws NullPointerException.
        loadingImage = findViewById(R.id.loading_image);
        ((TextView) findViewById(R.id.loading_text)).setText(message);
    }
}
