package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements com.luck.picture.lib.s0.b_2 {

    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * Lazy singleton with double-checked locking; the field is not volatile, so publication relies
     * on the constructor having no state.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(Context context, String path, ImageView imageView) {
        com.bumptech.glide.b_2.t(context).s(path).x0(imageView);
    }

    @Override
    public void b(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, final com.luck.picture.lib.v0.e_2 listener) {
        com.bumptech.glide.h_2<Bitmap> glideRequest = com.bumptech.glide.b_2.t(context).k();
        glideRequest.C0(url);
        glideRequest.u0(new com.bumptech.glide.o.j.e_2<Bitmap>(imageView) {
            @Override
            public void c(Drawable errorDrawable) {
                super.c(errorDrawable);
                if (listener != null) {
                    // On load failure the listener gets b(), the same call as on success, while
                    // a() is sent only when the load starts.
                    listener.b();
                }
            }

            @Override
            public void d(Drawable placeholder) {
                super.d(placeholder);
                if (listener != null) {
                    listener.a();
                }
            }

            @Override
            protected void p(Bitmap resource) {
                if (listener != null) {
                    listener.b();
                }
                if (resource != null) {
                    // The width/height check decides which of the two views is visible; exactly
                    // one of them ends up VISIBLE.
                    boolean eqLongImage = com.luck.picture.lib.a1.h_2.q(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        // Starts the long image at scale 0, centre (0, 0) and orientation 0, with
                        // the bitmap wrapped as the image source.
                        longImageView.D0(com.luck.picture.lib.widget.longimage.e_2.b(resource),
                                new com.luck.picture.lib.widget.longimage.f_2(0, new PointF(0, 0), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        // Loads the url as an animated image, going through m() instead of the bitmap request.
        com.bumptech.glide.h_2<com.bumptech.glide.load.r.h.c_2> glideRequest = com.bumptech.glide.b_2.t(context).m();
        glideRequest.C0(url);
        glideRequest.x0(imageView);
    }

    @Override
    public void d(Context context, String path, ImageView imageView) {
        // A 200x200 centre-cropped thumbnail, with the same placeholder resource as e().
        com.bumptech.glide.b_2.t(context).s(path).R(200, 200).c().X(2131231046).x0(imageView);
    }

    @Override
    public void e(final Context context, String url, final ImageView imageView) {
        com.bumptech.glide.h_2<Bitmap> glideRequest = com.bumptech.glide.b_2.t(context).k();
        glideRequest.C0(url);
        // A 180x180 centre-cropped image at a 0.5 thumbnail size, then shown with rounded corners
        // in the target below.
        glideRequest.R(180, 180).c().e0(0.5f).X(2131231046).u0(new com.bumptech.glide.o.j.b_2(imageView) {
            @Override
            protected void p(Bitmap resource) {
                androidx.core.graphics.drawable.c_2 circularBitmapDrawable =
                        androidx.core.graphics.drawable.d_2.a(context.getResources(), resource);
                // A corner radius of 8 pixels on the drawable, not a full circle.
                circularBitmapDrawable.e(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
