package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Gaussian-like blur done on the pixels in Java (three box blurs across and down), so it gives the
 * same picture wherever the app runs. BlurHelper's RenderScript blur hands back the picture
 * unblurred where RenderScript has no driver, as under Robolectric.
 */
public class BlurUtil {

    /** A new bitmap of the same size, blurred by about radius pixels. */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is rounded. Anything below 0.5, or negative, gives an unblurred copy.
        int r = Math.round(radius);
        if (r > 0) {
            // Each pass blurs rows into buffer, then columns back into pixels, so pixels holds the
            // result after every pass.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, r, 1, width);
                boxBlur(buffer, pixels, height, width, r, width, 1);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel over the 2r+1 pixels around it along one direction, edges repeated.
     * length pixels a line, step apart within a line, lines lineStep apart (rows: 1 and width;
     * columns: width and 1).
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                // >>> keeps alpha unsigned. Each sum stays at most window × 255.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // With r 1 and a row 10, 20, 30, the first sum is 10+10+20 = 40, giving 13. Then
                // 60 gives 20 and 80 gives 26, since division truncates.
                out[start + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
                // The window slides: the next pixel's sum gains pixel i+r+1 and loses pixel i-r,
                // with both clamped to the line.
                int added = in[start + clamp(i + r + 1, length) * step];
                int removed = in[start + clamp(i - r, length) * step];
                a += (added >>> 24) - (removed >>> 24);
                red += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                green += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                blue += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }
}
