package app.coroutine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * Paints the source bitmap into a same-size pooled bitmap, rounding only the corners chosen by the
 * config type. A subclass must be a RoundedCornerConfig, because transform casts this and would
 * otherwise throw ClassCastException.
 */
public abstract class RoundedCornerTransform implements Transformation<Bitmap> {

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        RectF dst;
        Resource<Bitmap> resource2;
        // Glide accepts positive sizes or Target.SIZE_ORIGINAL (Integer.MIN_VALUE). Zero or other
        // negative sizes are rejected.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            String message = "Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL";
            throw new IllegalArgumentException(message);
        } else {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = resource.get();
            Bitmap bitmap2 = bitmap;
            // The output always keeps the source size, so the requested size only matters for the
            // check above.
            if (outWidth == Integer.MIN_VALUE) {
                bitmap2.getWidth();
            }
            if (outHeight == Integer.MIN_VALUE) {
                bitmap2.getHeight();
            }
            context.getApplicationContext();
            RoundedCornerConfig cornerConfig = (RoundedCornerConfig) this;
            int width = bitmap2.getWidth();
            int height = bitmap2.getHeight();
            // Glide's BitmapPool.get hands back a cleared bitmap, so anything outside the drawn
            // shapes stays transparent.
            Bitmap bitmap3 = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            bitmap3.setHasAlpha(true);
            bitmap3.setDensity(bitmap2.getDensity());
            Canvas canvas = new Canvas(bitmap3);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With CLAMP and no matrix, every shape shows the source pixels at their own position,
            // without scaling.
            paint.setShader(new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float margin = cornerConfig.margin;
            // The margin insets all four sides. For a width of 100 and a margin of 5, drawing
            // spans x from 5 to 95.
            float right = width - margin;
            float bottom = height - margin;
            // Rounded rects draw the rounded corners, plain rects fill the square parts
            switch (cornerConfig.type.ordinal()) {
                // All four corners rounded, the same as the default case.
                case 0:
                    dst = new RectF(margin, margin, right, bottom);
                    float radius = cornerConfig.radius;
                    canvas.drawRoundRect(dst, radius, radius, paint);
                    break;
                // Top-left only. With radius 10 and size 20, a 20 by 20 rounded square holds the
                // arc, and two plain rects fill the rest square.
                case 1:
                    float left = margin;
                    float top = margin;
                    canvas.drawRoundRect(new RectF(left, top, left + cornerConfig.size, top + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, margin + cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                // Top-right only. The plain rects cover everything left of right minus radius,
                // then the strip below the arc.
                case 2:
                    float left2 = right - cornerConfig.size;
                    float top2 = margin;
                    canvas.drawRoundRect(new RectF(left2, top2, right, top2 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(right - cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                // Bottom-left only.
                case 3:
                    float left3 = margin;
                    float top3 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(left3, top3, left3 + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, margin + cornerConfig.size, bottom - cornerConfig.radius), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                // Bottom-right only.
                case 4:
                    float left4 = right - cornerConfig.size;
                    float top4 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(left4, top4, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(right - cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // Both top corners. A full-width strip of height size is rounded, and the plain
                // rect squares off the bottom.
                case 5:
                    float left5 = margin;
                    float top5 = margin;
                    canvas.drawRoundRect(new RectF(left5, top5, right, top5 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                // Both bottom corners.
                case 6:
                    float left6 = margin;
                    float f2 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(left6, f2, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(left6, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // Both left corners.
                case 7:
                    float left7 = margin;
                    float top6 = margin;
                    canvas.drawRoundRect(new RectF(left7, top6, left7 + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                // Both right corners.
                case 8:
                    float left8 = right - cornerConfig.size;
                    float f3 = margin;
                    canvas.drawRoundRect(new RectF(left8, f3, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(f3, margin, right - cornerConfig.radius, bottom), paint);
                    break;
                // Every corner except top-left, which the plain rect reaches.
                case 9:
                    float left9 = margin;
                    float f4 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(left9, f4, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    float f5 = right - cornerConfig.size;
                    float f6 = margin;
                    canvas.drawRoundRect(new RectF(f5, f6, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom - cornerConfig.radius), paint);
                    break;
                // Every corner except top-right.
                case 10:
                    float left10 = margin;
                    float top7 = margin;
                    canvas.drawRoundRect(new RectF(left10, top7, left10 + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    float f7 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(margin, f7, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // Every corner except bottom-left.
                case 11:
                    float left11 = margin;
                    float top8 = margin;
                    canvas.drawRoundRect(new RectF(left11, top8, right, top8 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    float f8 = right - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(f8, margin, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right - cornerConfig.radius, bottom), paint);
                    break;
                // Every corner except bottom-right.
                case 12:
                    float left12 = margin;
                    float top9 = margin;
                    canvas.drawRoundRect(new RectF(left12, top9, right, top9 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    float left13 = margin;
                    canvas.drawRoundRect(new RectF(left13, left13, left13 + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                // Top-left and bottom-right rounded. The two plain rects square off the other
                // diagonal.
                case 13:
                    float left14 = margin;
                    float top10 = margin;
                    canvas.drawRoundRect(new RectF(left14, top10, left14 + cornerConfig.size, top10 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    float f9 = right - cornerConfig.size;
                    float f10 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(f9, f10, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // Top-right and bottom-left rounded.
                case 14:
                    float left15 = right - cornerConfig.size;
                    float top11 = margin;
                    canvas.drawRoundRect(new RectF(left15, top11, right, top11 + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    float left16 = margin;
                    float f11 = bottom - cornerConfig.size;
                    canvas.drawRoundRect(new RectF(left16, f11, left16 + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom - cornerConfig.radius), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                default:
                    float f12 = margin;
                    dst = new RectF(f12, f12, right, bottom);
                    float radius2 = cornerConfig.radius;
                    canvas.drawRoundRect(dst, radius2, radius2, paint);
                    break;
            }
            // Bitmap.equals compares identity, so the pooled bitmap gets its own resource tied to
            // the pool.
            if (!bitmap2.equals(bitmap3)) {
                resource2 = BitmapResource.obtain(bitmap3, bitmapPool);
            } else {
                resource2 = resource;
            }
            return resource2;
        }
    }
}
