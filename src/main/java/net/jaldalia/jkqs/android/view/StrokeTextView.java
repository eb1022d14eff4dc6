/*
 * Keeps strokeLayer in step with this view through the whole view cycle. Each measure copies the
 * text across and measures strokeLayer with the same specs. Layout gives it the same bounds, and
 * draw paints it before the normal text. strokeLayer is never added to a parent, so these
 * overrides are the only things that drive it. It is created in the three-argument constructor,
 * which the other constructors reach through this(...).
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.jaldalia.jkqs.android.R;

/**
 * 带描边的TextView
 * 原理，新增一个TextView在原有TextView下面用于描边文字
 */
public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Built from the same attrs and defStyleAttr as this view, so it picks up the same text
     * styling before its paint is switched to stroke.
     */
    private TextView strokeLayer = null;// 沿用原生的TextView来添加一层描边效果。

    public StrokeTextView(@NonNull Context context) {
        this(context, null);
    }

    private void applyStrokeAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        // Index 0 is the stroke colour, default opaque white, and index 1 is the width in pixels,
        // default 2. Both are positions in the StrokeTextView styleable array.
        int strokeColor = a.getColor(0, 0xFFFFFFFF);
        float strokeWidth = a.getDimension(1, 2);
        a.recycle();

        TextPaint strokePaint = strokeLayer.getPaint();
        strokePaint.setStrokeWidth(strokeWidth);// 描边宽度
        strokePaint.setStyle(Paint.Style.STROKE);//对文字只描边
        strokeLayer.setTextColor(strokeColor);// 描边颜色
        // Gravity is copied once here; a later setGravity call on this view is not mirrored.
        strokeLayer.setGravity(getGravity());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        this.strokeLayer.draw(canvas);// 先绘制下边的描边
        super.onDraw(canvas);// 再绘制上面的字体
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.strokeLayer.layout(left, top, right, bottom);// 填充满整个画布
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);// 同步描边层的文字内容
        CharSequence strokeText = this.strokeLayer.getText();
        // Text is copied only when it differs, and postInvalidate then requests a redraw so the
        // stroke shows the new text.
        if (strokeText == null || !strokeText.equals(getText())) {
            this.strokeLayer.setText(getText());
            postInvalidate();
        }
        // Measuring with the same specs gives strokeLayer the same size as the visible text.
        this.strokeLayer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {// 这里对strokeLayer赋值一份相同的，对齐排版
        super.setLayoutParams(params);
        // strokeLayer receives the very same params object, so both views are laid out with
        // identical sizing rules.
        this.strokeLayer.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.strokeLayer = new TextView(context, attrs, defStyleAttr);
        applyStrokeAttributes(attrs);
    }
}
