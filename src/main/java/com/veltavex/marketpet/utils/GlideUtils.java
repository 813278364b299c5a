/*
 * Wraps one Glide load and adds the corner transform only when a radius is asked for.
 */
package com.veltavex.marketpet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.coroutine.RoundedCornerConfig;

public class GlideUtils {
    /**
     * Loads url into imageView; a radius above 0 (dp) rounds all four corners.
     */
    public static void loadImage(Context context, String url, ImageView imageView, float radius) {
        // Glide.with ties the request to the given context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (radius > 0) {
            // The radius is converted to pixels first, so 8 dp on a density-3 screen becomes 24
            // px; 0 or less leaves the image square.
            request = request.transform(new RoundedCornerConfig(DisplayUtils.dp2px(radius), 0, RoundedCornerConfig.CornerType.ALL));
        }
        // into cancels any earlier request on the same ImageView, so a recycled row drops its
        // previous load.
        request.into(imageView);
    }
}
