/*
 * Cover drawable for a scratch card: a bitmap at the view's size, filled with one colour. Each
 * added path is drawn onto it with a clearing paint, which leaves transparent holes. Strokes add
 * up in the bitmap, and addPaths then asks the owning view to redraw. draw paints the bitmap only
 * while visible is true.
 */
package app.draw.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The scratch card's cover: a cover-coloured bitmap the size of the view, with the strokes erased
 * from it. Drawn as the cover view's background while visible, and nothing once not.
 */
public class PathLayer extends Drawable {
    public final Bitmap bitmap;
    public final WeakReference<View> viewRef;
    public boolean visible = true;
    private final Canvas canvas;
    private final Paint erasePaint = new Paint();

    public PathLayer(View view, int color, float strokeWidth) {
        viewRef = new WeakReference<>(view);
        // The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        canvas = new Canvas(bitmap);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // Doubled, so a strokeWidth of 30 clears a 60-pixel-wide band.
        erasePaint.setStrokeWidth(strokeWidth * 2);
        // CLEAR makes the pixels under the stroke fully transparent instead of painting over them.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void addPaths(List<Path> paths) {
        for (Path path : paths) {
            canvas.drawPath(path, erasePaint);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas target) {
        if (visible) {
            target.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
