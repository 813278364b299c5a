/*
 * Glide bitmap transformation that copies the source image into a same-sized pooled ARGB_8888
 * bitmap, keeping only a box inset by a margin whose corners are rounded according to a corner
 * type. The instance reads margin, radius, size and type from itself as a RoundedCornerConfig, so
 * every concrete subclass must also be one. Source pixels are painted through a bitmap shader, so
 * each drawn shape acts as a mask that reveals the image at the same coordinates, while undrawn
 * areas stay transparent.
 */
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

public abstract class RoundedCornerTransform implements Transformation<Bitmap> {

    /**
     * The requested size is only checked for being positive or SIZE_ORIGINAL; the output always
     * keeps the source bitmap's own width and height, so no scaling happens here.
     */
    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        RectF dst;
        Resource<Bitmap> transformed;
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            String message = "Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL";
            throw new IllegalArgumentException(message);
        } else {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = resource.get();
            // The cast fails with ClassCastException for any subclass that is not a
            // RoundedCornerConfig.
            RoundedCornerConfig cornerConfig = (RoundedCornerConfig) this;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Glide's pool get hands back a cleared bitmap, which together with setHasAlpha keeps
            // the corners and margin transparent rather than showing stale pixels.
            Bitmap rounded = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            rounded.setHasAlpha(true);
            // Copying density keeps the result displayed at the same physical size as the source.
            rounded.setDensity(bitmap.getDensity());
            Canvas canvas = new Canvas(rounded);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Inside the source bounds the shader maps each canvas pixel to the same source pixel;
            // CLAMP only matters outside them.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Margin insets every side equally; for example a 200x100 bitmap with margin 10 gives
            // the box 10,10 to 190,90.
            float margin = cornerConfig.margin;
            float right = width - margin;
            float bottom = height - margin;
            // Rounded rects draw the rounded corners, plain rects fill the square parts
            switch (cornerConfig.type) {
                case ALL:
                    dst = new RectF(margin, margin, right, bottom);
                    canvas.drawRoundRect(dst, cornerConfig.radius, cornerConfig.radius, paint);
                    break;
                // A size by size rounded square supplies the curve and two rectangles cover all
                // but the radius by radius square at the top left; with margin 0, radius 20 and
                // size 40 on 200x100 that is a rounded 0,0,40,40 plus rects 0,20,20,100 and
                // 20,0,200,100. With size at least twice the radius the square's other three
                // curved corners lie inside the rectangles, so only the top-left corner shows a
                // curve.
                case TOP_LEFT:
                    canvas.drawRoundRect(new RectF(margin, margin, margin + cornerConfig.size, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, margin + cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                case TOP_RIGHT:
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, margin, right, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(right - cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                case BOTTOM_LEFT:
                    canvas.drawRoundRect(new RectF(margin, bottom - cornerConfig.size, margin + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, margin + cornerConfig.size, bottom - cornerConfig.radius), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                case BOTTOM_RIGHT:
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, bottom - cornerConfig.size, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(right - cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // TOP, BOTTOM, LEFT and RIGHT round one full-width or full-height strip of depth
                // size and fill the rest with a rectangle starting radius in from that edge, so
                // both corners on the named side curve.
                case TOP:
                    canvas.drawRoundRect(new RectF(margin, margin, right, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                case BOTTOM:
                    canvas.drawRoundRect(new RectF(margin, bottom - cornerConfig.size, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                case LEFT:
                    canvas.drawRoundRect(new RectF(margin, margin, margin + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom), paint);
                    break;
                case RIGHT:
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, margin, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom), paint);
                    break;
                // The OTHER_ cases round two strips along the sides opposite the named corner and
                // fill a rectangle reaching that corner, so three corners curve; here
                // right-r,bottom-r bounds the rectangle that keeps the top-left sharp.
                case OTHER_TOP_LEFT:
                    canvas.drawRoundRect(new RectF(margin, bottom - cornerConfig.size, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, margin, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom - cornerConfig.radius), paint);
                    break;
                case OTHER_TOP_RIGHT:
                    canvas.drawRoundRect(new RectF(margin, margin, margin + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(margin, bottom - cornerConfig.size, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                case OTHER_BOTTOM_LEFT:
                    canvas.drawRoundRect(new RectF(margin, margin, right, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, margin, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right - cornerConfig.radius, bottom), paint);
                    break;
                case OTHER_BOTTOM_RIGHT:
                    canvas.drawRoundRect(new RectF(margin, margin, right, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(margin, margin, margin + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                // Only the top-left and bottom-right squares are left uncovered by the two
                // overlapping rectangles, so those two curve and the other pair stay sharp.
                case DIAGONAL_FROM_TOP_LEFT:
                    canvas.drawRoundRect(new RectF(margin, margin, margin + cornerConfig.size, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, bottom - cornerConfig.size, right, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin + cornerConfig.radius, right - cornerConfig.radius, bottom), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin, right, bottom - cornerConfig.radius), paint);
                    break;
                // Mirror of the previous case: top-right and bottom-left curve, top-left and
                // bottom-right stay square.
                case DIAGONAL_FROM_TOP_RIGHT:
                    canvas.drawRoundRect(new RectF(right - cornerConfig.size, margin, right, margin + cornerConfig.size), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRoundRect(new RectF(margin, bottom - cornerConfig.size, margin + cornerConfig.size, bottom), cornerConfig.radius, cornerConfig.radius, paint);
                    canvas.drawRect(new RectF(margin, margin, right - cornerConfig.radius, bottom - cornerConfig.radius), paint);
                    canvas.drawRect(new RectF(margin + cornerConfig.radius, margin + cornerConfig.radius, right, bottom), paint);
                    break;
                // Any other type rounds all four corners like ALL; a null type fails at the switch
                // with NullPointerException.
                default:
                    dst = new RectF(margin, margin, right, bottom);
                    canvas.drawRoundRect(dst, cornerConfig.radius, cornerConfig.radius, paint);
                    break;
            }
            // A differing bitmap is wrapped in a BitmapResource bound to the pool so Glide can put
            // it back there once released; otherwise the input resource is returned as is.
            if (!bitmap.equals(rounded)) {
                transformed = BitmapResource.obtain(rounded, bitmapPool);
            } else {
                transformed = resource;
            }
            return transformed;
        }
    }
}
