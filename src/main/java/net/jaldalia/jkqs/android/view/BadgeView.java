package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text entry (label and icon from the layout) with a round badge at its top right corner that
 * shows a count. An empty badge text hides the badge.
 */
public class BadgeView extends AppCompatTextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText = "";

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp is converted to pixels for this display.
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * text must not be null, because onDraw calls isEmpty on it. An empty string hides the badge.
     */
    public void setBadgeText(String text) {
        badgeText = text;
        invalidate();
    }

    public void setBadgeColor(int color) {
        badgePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // A pill as high as the text plus a margin, at least as wide as high, so one digit gets a circle.
        float height = textHeight * 1.3f;
        // With textHeight 10, height is 13. A 6 px digit gives width max(13, 12) = 13, a circle. A
        // 20 px text gives 26, a pill.
        float width = Math.max(height, badgeTextPaint.measureText(badgeText) + textHeight * 0.6f);
        // The scroll offsets keep the badge at the visible top right corner while the text
        // scrolls.
        float right = getScrollX() + getWidth();
        float top = getScrollY();
        canvas.drawRoundRect(right - width, top, right, top + height, height / 2, height / 2, badgePaint);
        // ascent is negative, so subtracting it moves the baseline down. The text box sits centred
        // in the pill.
        float baseline = top + (height - textHeight) / 2 - metrics.ascent;
        canvas.drawText(badgeText, right - width / 2, baseline, badgeTextPaint);
    }
}
