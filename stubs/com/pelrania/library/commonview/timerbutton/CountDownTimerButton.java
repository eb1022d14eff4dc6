/*
 * Replacement for the maker's CountDownTimerButton (not to be had): a button that, once started,
 * counts down in whole seconds, shows "<before><seconds><after>", stays disabled while counting and
 * is enabled again at the end, when it tells its end listener.
 */
package com.pelrania.library.commonview.timerbutton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CountDownTimerButton extends AppCompatButton {

    /** Told once a countdown has run out, with the button already enabled again. */
    public interface OnCountdownEndListener {
        void onCountdownEnd(CountDownTimerButton button);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String textBefore = "";
    private String textAfter = "";
    private String textAtEnd = "";
    private CharSequence textBeforeStart;
    private OnCountdownEndListener onCountdownEndListener;
    private long secondsLeft;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text around the seconds while counting, e.g. ("", "s后重试", "") shows "59s后重试". At the
     * end the button shows textAtEnd, or the text it had before the start if textAtEnd is empty.
     */
    public void setCountdownText(String textBefore, String textAfter, String textAtEnd) {
        this.textBefore = textBefore;
        this.textAfter = textAfter;
        this.textAtEnd = textAtEnd;
        if (secondsLeft > 0) {
            showSecondsLeft();
        }
    }

    /** Counts down from millis (rounded up to whole seconds); a running countdown starts over. */
    public void startCountdown(long millis) {
        handler.removeCallbacks(tick);
        if (secondsLeft == 0) {
            textBeforeStart = getText();
        }
        secondsLeft = (millis + 999) / 1000;
        setEnabled(false);
        showSecondsLeft();
        handler.postDelayed(tick, 1000);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    private void tick() {
        secondsLeft--;
        if (secondsLeft > 0) {
            showSecondsLeft();
            handler.postDelayed(tick, 1000);
            return;
        }
        setText(textAtEnd.isEmpty() ? textBeforeStart : textAtEnd);
        setEnabled(true);
        if (onCountdownEndListener != null) {
            onCountdownEndListener.onCountdownEnd(this);
        }
    }

    private void showSecondsLeft() {
        setText(textBefore + secondsLeft + textAfter);
    }
}
