/*
 * A WebView that keeps a 3 dp horizontal ProgressBar as its own child at the top-left and drives
 * it from its WebChromeClient. Each progress report sets the bar's value, shows the bar below 100
 * and hides it at 100. Calling setWebChromeClient again later replaces this client, and the bar
 * then stops moving.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge while a page loads; the bar goes away
 * when the page is done.
 */
public class LoadingWebView extends WebView {

    private final ProgressBar progressBar;

    public LoadingWebView(Context context) {
        this(context, null);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        // The platform's webViewStyle as default gives the look an inflated WebView would get.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 100 is the top of the range WebChromeClient reports, so newProgress goes in unscaled.
        progressBar.setMax(100);
        // Hidden until the first progress report arrives.
        progressBar.setVisibility(View.GONE);
        // 3 dp in pixels, e.g. 6 px at density 2.0; the cast truncates.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // WebView is an AbsoluteLayout, so x 0 and y 0 pin the bar to the top-left.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 40 the bar shows 40 of 100; at 100 it is GONE until a new load reports less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
