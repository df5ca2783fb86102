/*
 * A Glide ViewTarget for one asset. load() remembers the cache and starts the request, and
 * getSize() caps the measured view size. onResourceReady() always stores the drawable in the
 * cache, but sets it on the view only when the view's tag still names this asset.
 */
package com.mivorio.dev689035.app719811;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Loads one asset through Glide at the size of its ImageView, bounded by TextureLimits once they
 * are recorded, and puts it in the image cache. The result is shown only while the view's tag
 * still equals the path, and the tag is then cleared.
 */
public class ThumbnailTask extends ViewTarget<ImageView, Bitmap> {

    private final String assetPath;
    /**
     * Null until load(); onResourceReady writes to it, so load() must run first.
     */
    private AdManager cache;
    /**
     * Glide's request is kept here, not in the view's tag, which holds the path the view is bound
     * to.
     */
    private Request request;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        super(imageView);
        this.assetPath = assetPath;
    }

    void load(AdManager cache) {
        this.cache = cache;
        Glide.with(view.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .asBitmap()
                .atMost()
                .into(this);
    }

    @Override
    public void getSize(final SizeReadyCallback callback) {
        super.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                // A 1080 px wide view gets 1080 with maxWidth 4096, 800 with maxWidth 800, and
                // stays 1080 while maxWidth is 0.
                callback.onSizeReady(bound(width, TextureLimits.maxWidth), bound(height, TextureLimits.maxHeight));
            }
        });
    }

    private static int bound(int size, int limit) {
        return limit > 0 ? Math.min(size, limit) : size;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // Cached before the tag check, so a result for a view bound elsewhere is still kept for
        // the next lookup.
        cache.put(assetPath, drawable);
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so another result for the same path will
            // not replace it.
            view.setTag(null);
        }
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
