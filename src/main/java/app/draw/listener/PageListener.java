/*
 * Contract for being handed a RenderHost once its renderer is ready.
 */
package app.draw.listener;

import app.draw.core.RenderHost;

public interface PageListener {
    void onRendererReady(RenderHost h);
}
