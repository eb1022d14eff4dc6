/*
 * Lets the picture selector's ImageEngine load its previews, grid thumbnails and folder covers
 * through Glide. All callers share one lazily created instance from getInstance(). After decoding,
 * the preview overload decides whether a bitmap is a long image. It then shows the bitmap either
 * in the subsampling view or in the plain ImageView and hides the other. When a listener is given,
 * it gets show and hide loading calls around the load.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import net.jaldalia.jkqs.android.R;

public class GlideImageLoader implements com.luck.picture.lib.engine.ImageEngine {

    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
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
    public void loadImage(Context context, String path, ImageView imageView) {
        // The path loads straight into the view with Glide's default sizing and no placeholder.
        com.bumptech.glide.Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, final com.luck.picture.lib.listener.OnImageCompleteCallback listener) {
        com.bumptech.glide.RequestBuilder<Bitmap> glideRequest = com.bumptech.glide.Glide.with(context).asBitmap();
        glideRequest.load(url);
        // A custom ImageViewTarget is used instead of the view itself, so that setResource can
        // choose which of the two views gets the bitmap.
        glideRequest.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    // On load failure the listener gets onHideLoading(), the same call as on success,
                    // while onShowLoading() is sent only when the load starts.
                    listener.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (listener != null) {
                    listener.onShowLoading();
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                if (listener != null) {
                    listener.onHideLoading();
                }
                if (resource != null) {
                    // The choice rests on width and height alone; once a bitmap arrives, exactly
                    // one of the two views is left visible.
                    boolean eqLongImage = com.luck.picture.lib.tools.MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // Zoom and quick scale are turned on with a 100 ms double-tap animation,
                        // so a long image can be zoomed like a normal preview.
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.bitmap(resource),
                                new com.luck.picture.lib.widget.longimage.ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // Ordinary images skip the target's default handling and are set directly
                        // on the ImageView.
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Loads the url as an animated image, going through asGif() instead of the bitmap request.
        com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> glideRequest = com.bumptech.glide.Glide.with(context).asGif();
        glideRequest.load(url);
        glideRequest.into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        // A 200x200 centre-cropped thumbnail, with the same placeholder resource as loadFolderImage().
        com.bumptech.glide.Glide.with(context).load(path).override(200, 200).centerCrop().placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Bitmap> glideRequest = com.bumptech.glide.Glide.with(context).asBitmap();
        glideRequest.load(url);
        // The bitmap is asked for at 180x180 and centre-cropped, and sizeMultiplier(0.5f) halves
        // that target size before decoding, which gives a 90x90 cover.
        glideRequest.override(180, 180).centerCrop().sizeMultiplier(0.5f).placeholder(R.drawable.picture_image_placeholder).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The decoded bitmap is wrapped in a drawable with rounded corners of radius 8, in
                // pixels, instead of being set directly.
                androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                        androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
