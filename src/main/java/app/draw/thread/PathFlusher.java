/*
 * Turns queued path batches into redraw requests: every 15 ms, if anything arrived since the last
 * tick, it asks the host view to redraw from this worker thread.
 */
package app.draw.thread;

import android.graphics.Path;
import android.view.View;

import app.draw.core.RenderHost;

import java.util.ArrayList;
import java.util.List;

public class PathFlusher extends LoopThread {
    public RenderHost host;
    public List<Path> pending = new ArrayList<>();

    public PathFlusher(RenderHost host) {
        this.host = host;
    }

    public void addPaths(List<Path> paths) {
        synchronized (pending) {
            pending.addAll(paths);
        }
    }

    @Override
    public void loop() throws Exception {
        while (running && host.isActive()) {
            synchronized (pending) {
                View view = host.viewRef.get();
                if (pending.size() > 0 && view != null) {
                    view.postInvalidate();
                }
                // The paths serve only as a signal, so the queue is emptied even when the view is
                // gone.
                pending.clear();
            }

            Thread.sleep(15);
        }
    }
}
