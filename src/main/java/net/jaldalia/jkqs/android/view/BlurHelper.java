/*
 * Returns a blurred copy of a bitmap. The input is first shrunk to 40% of its size. It is then run
 * through RenderScript's intrinsic blur into a second bitmap of the same reduced size, and that
 * bitmap is returned still at the reduced size.
 */
package net.jaldalia.jkqs.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, float radius) {
        // The result keeps this reduced scale: a 1000x500 input comes back as 400x200. Shrinking
        // first also makes the radius cover a larger share of the original picture.
        float scale = 0.4f;

        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);

        sentBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);

        // A separate bitmap of the same size receives the output, so the scaled input stays intact
        // as the script's source allocation.
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
        // The radius is passed through unchanged; ScriptIntrinsicBlur accepts values above 0 and
        // up to 25 and throws for anything outside that range.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap);
        // The RenderScript context, script and allocations are released with each blur.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return bitmap;
    }
}
