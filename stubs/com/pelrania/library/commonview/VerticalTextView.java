/*
 * Replacement for the maker's VerticalTextView (not to be had): a one-line text switcher that,
 * once started, shows each text of its list in turn for a set time, the next one sliding in from
 * below while the old one slides out at the top.
 */
package com.pelrania.library.commonview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showNextText = this::showNextText;
    private ArrayList<String> textList = new ArrayList<>();
    private long textStillTime = 3000;
    private int index = -1;
    private boolean started;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView line = new TextView(getContext());
            line.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            return line;
        });
    }

    /** The texts shown in turn; showing starts over at the first. */
    public void setTextList(ArrayList<String> textList) {
        this.textList = textList;
        index = -1;
    }

    /** How long each text stays before the next comes in, in ms. */
    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    /** How long one text takes to slide in or out, in ms. */
    public void setAnimTime(long animTime) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Text size in sp, padding in px on every side, and text colour (a colour, not a resource id). */
    public void setText(float textSize, int padding, int textColor) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView line = (TextView) getChildAt(i);
            line.setTextSize(textSize);
            line.setPadding(padding, padding, padding, padding);
            line.setTextColor(textColor);
        }
    }

    /** Shows the next text now and then one more every textStillTime ms while attached. */
    public void startAutoScroll() {
        started = true;
        handler.removeCallbacks(showNextText);
        showNextText();
    }

    private void showNextText() {
        if (!textList.isEmpty()) {
            index = (index + 1) % textList.size();
            // The hidden line is found from getDisplayedChild, not getNextView: under Robolectric
            // only the former follows showNext.
            ((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(textList.get(index));
            showNext();
        }
        handler.postDelayed(showNextText, textStillTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(showNextText);
            handler.postDelayed(showNextText, textStillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(showNextText);
        super.onDetachedFromWindow();
    }
}
