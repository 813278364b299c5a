/*
 * Turns touch points into line segments and fans them out to the layer, the redraw flusher and the
 * coverage renderer. addPoint appends segments under a lock, and every 10 ms the loop takes them
 * with takeStrokes and sends each batch onward. It owns its BitmapRenderer and PathFlusher,
 * starting them before its own thread and halting them before stopping itself.
 */
package app.draw.thread;

import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import app.draw.core.PathLayer;
import app.draw.core.RenderHost;

import java.util.ArrayList;
import java.util.List;

public class StrokeRecorder extends LoopThread {
    public RenderHost host;
    public BitmapRenderer renderer;
    public PathFlusher flusher;
    public int[] lastPoint = new int[]{0, 0};
    public List<Path> strokes = new ArrayList<>();

    public StrokeRecorder(RenderHost renderHost) {
        host = renderHost;
        renderer = new BitmapRenderer(host);
        flusher = new PathFlusher(host);
    }

    @Override
    public void halt() {
        if (renderer != null) {
            renderer.halt();
        }

        if (flusher != null) {
            flusher.halt();
        }

        super.halt();
    }

    public void addPoint(MotionEvent event, boolean strokeStart) {
        int[] point = new int[]{(int) event.getX(), (int) event.getY()};
        // A stroke start only remembers its point; each later point adds a segment from the
        // previous one, so (10,10) then (20,15) yield one segment. Before any start, lastPoint is
        // the origin.
        if (!strokeStart) {
            Path path = new Path();
            path.moveTo(lastPoint[0], lastPoint[1]);
            path.lineTo(point[0], point[1]);

            synchronized (strokes) {
                strokes.add(path);
            }
        }

        lastPoint = point;
    }

    @Override
    public void start() {
        if (renderer != null) {
            renderer.start();
        }

        if (flusher != null) {
            flusher.start();
        }

        super.start();
    }

    @Override
    public void loop() throws Exception {
        while (running && host.isActive()) {
            final List<Path> paths = takeStrokes();

            if(paths.size() > 0){
                // The layer update is posted to the view's thread; the same batch list is also
                // read by the flusher and the renderer.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        PathLayer layer = host.layer;
                        if (layer != null) {
                            layer.addPaths(paths);
                        }
                    }
                };
                View view = host.viewRef.get();
                if (view != null) {
                    view.post(task);
                }

                flusher.addPaths(paths);
                renderer.drawPaths(paths);
            }

            Thread.sleep(10);
        }
    }

    public final List<Path> takeStrokes() {
        List<Path> copy;
        synchronized (strokes) {
            // Copying and clearing in one locked block keeps concurrently added segments from
            // being lost or delivered twice; an empty result means nothing new.
            copy = new ArrayList<>(strokes);
            strokes.clear();
        }
        return copy;
    }
}
