/*
 * Runs a background loop that keeps an offscreen copy of the host layer's bitmap, draws the same
 * stroke paths into it, and measures how much of it is covered. Paths arrive through drawPaths
 * from another thread, which is why drawing locks on the bitmap. Every 50 ms the loop counts pure
 * black pixels and stores the fraction in fillRatio. The first time that fraction exceeds
 * host.threshold, it posts a FadeOutRunnable to the host view and stops measuring. start resets
 * that flag and drops any old bitmap before a new thread begins, and the bitmap is recycled again
 * when the loop ends or halt is called.
 */
package app.draw.thread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.draw.core.RenderHost;

import java.util.List;

public class BitmapRenderer extends LoopThread {
    public RenderHost host;
    public boolean thresholdPassed;
    public Paint paint = new Paint();
    public Bitmap bitmap;
    public Canvas canvas;
    public double fillRatio=-1;

    public BitmapRenderer(RenderHost renderHost){
        host = renderHost;
        // Paint keeps its default black color, so strokes land as black pixels the coverage count
        // can find; round caps and joins make consecutive segments meet without notches.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void drawPaths(List<Path> list){
        // Paths that arrive before the loop creates the bitmap, or after it is recycled, are
        // dropped.
        if(bitmap == null)return;
        synchronized (bitmap){
            for (Path path : list) {
                canvas.drawPath(path,paint);
            }
        }
    }

    @Override
    public void start() {
        // Strokes are drawn at twice host.strokeWidth, for example 12 px for a width of 6.
        paint.setStrokeWidth(host.strokeWidth * 2);
        thresholdPassed = false;
        recycleBitmap();
        super.start();
    }

    @Override
    public void halt() {
        super.halt();
        recycleBitmap();
    }

    @Override
    public void loop() throws Exception {
        Thread.sleep(100);

        if(host.isActive()) {
            // The copy takes the layer bitmap's size, but the white fill below wipes its content,
            // so only strokes drawn after this point are counted.
            bitmap = Bitmap.createBitmap(host.layer.bitmap);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }
        while (running && host.isActive()) {
            if (!thresholdPassed) {
                Bitmap current = bitmap;

                // 统计纯黑像素所占比例
                int[] pixels = new int[current.getWidth() * current.getHeight()];
                current.getPixels(pixels, 0, current.getWidth(), 0, 0, current.getWidth(), current.getHeight());
                int count = 0;
                for (int pixel : pixels) {
                    // Only exact opaque black matches, so grey anti-aliased edge pixels do not
                    // count.
                    if (pixel == Color.BLACK) {
                        count++;
                    }
                }
                // Example: 2,500 black pixels in a 100 × 100 bitmap give 0.25, which passes a
                // threshold of 0.2.
                double ratio = Math.min(1d, (double) count / ((double) (bitmap.getWidth() * bitmap.getHeight())));
                if (host.threshold < ratio) {
                    // Setting the flag before posting means the fade task is posted at most once
                    // per start; later iterations skip the scan and fillRatio keeps its last
                    // value.
                    thresholdPassed = true;
                    FadeOutRunnable task = new FadeOutRunnable(BitmapRenderer.this);
                    View view = host.viewRef.get();
                    if (view != null) {
                        view.post(task);
                    }
                }
                fillRatio = ratio;
            }
            Thread.sleep(50);
        }
        // Recycling here frees the copy when the host goes inactive, even if halt is never called.
        recycleBitmap();
    }

    public final void recycleBitmap(){
        try{
            if(bitmap != null)
            {
                bitmap.recycle();
                bitmap = null;
                canvas = null;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    public interface RenderHook {
    }

    public BitmapRenderer setHook(RenderHook renderHook) {
        return this;
    }
}
