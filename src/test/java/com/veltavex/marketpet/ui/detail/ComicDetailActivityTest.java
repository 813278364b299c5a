/*
 * Tests the chapter list of the comic detail screen for comic 1 and the router fragment that
 * delivers activity results to it. Setup starts the server and opens the detail activity with
 * comic_id 1, then waits until the row at position 2 has a view holder, so at least three chapters
 * are bound. The helpers read one row's title color and VIP icon visibility. A chapter read in the
 * reader sends back a result that makes the detail screen fetch /detail again and recolor that
 * row. Results without that outcome cause no fetch, and all launchers on one activity share a
 * single RouterFragment.
 */
package com.veltavex.marketpet.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavex.marketpet.ui.comm.RouterFragment;
import com.veltavex.marketpet.ui.preview.ComicPreviewActivityLb;
import com.yxxinglin.xzid150461.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.coroutine.RouterLauncher;
import comicserver.ComicServer;
import support.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComicDetailActivityTest {
    private ComicServer server;
    private ComicDetailActivityLb activity;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivityLb.class).putExtra("comic_id", 1);
        activity = Robolectric.buildActivity(ComicDetailActivityLb.class, intent).setup().get();
        Support.waitFor(() -> row(2) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.rv_chapters)).findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition returns null until the row is laid out, which setUp's
        // wait relies on.
        return holder == null ? null : holder.itemView;
    }

    private boolean titleColored(int position, int colorId) {
        // Compares the title's current color with the resolved color resource, so a read chapter
        // shows in the other color.
        return ((TextView) row(position).findViewById(R.id.tv_title)).getCurrentTextColor() == ContextCompat.getColor(activity, colorId);
    }

    private int vipVisibility(int position) {
        return row(position).findViewById(R.id.iv_vip_chapter).getVisibility();
    }

    @Test
    public void readingChapterRefreshesDetailAndShowsItRead() throws Exception {
        assertTrue(titleColored(0, R.color.color_333333));
        row(0).findViewById(R.id.tv_title).performClick();
        // Clicking a chapter starts the reader for a result; the recorded intent is reused to
        // build that reader.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ComicPreviewActivityLb reader = Robolectric.buildActivity(ComicPreviewActivityLb.class, started.intent).setup().get();
        // The reader must have loaded its two pages before finishing, so that its result reflects
        // a chapter actually opened.
        Support.waitFor(() -> reader.getAdapter().getData().size() == 2);
        reader.finish();
        // Feeds the reader's own result code and data back to the detail activity, as the
        // framework would when the reader closes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        // A second /detail request and row 0 changing color show that the result triggered a
        // refresh.
        Support.waitFor(() -> server.hits("/detail") == 2 && titleColored(0, R.color.color_3333_80));
        // Only the chapter that was read changes color. The VIP icon stays hidden on row 0 and
        // shown on row 2 after the refresh.
        assertTrue(titleColored(1, R.color.color_333333));
        assertEquals(View.GONE, vipVisibility(0));
        assertEquals(View.VISIBLE, vipVisibility(2));
    }

    @Test
    public void resultWithoutFlagDoesNotRefresh() throws Exception {
        row(0).findViewById(R.id.tv_title).performClick();
        row(1).findViewById(R.id.tv_title).performClick();
        RouterFragment router = RouterLauncher.FACTORY.create(activity).routerFragment;
        // Two clicks register two pending callbacks, keyed by request code.
        assertEquals(2, router.callbacks.size());
        // After the first call removes its entry, keyAt(0) refers to the second request. One gets
        // RESULT_CANCELED and the other RESULT_OK with an empty intent.
        router.onActivityResult(router.callbacks.keyAt(0), Activity.RESULT_CANCELED, null);
        router.onActivityResult(router.callbacks.keyAt(0), Activity.RESULT_OK, new Intent());
        // Delivered results are removed from the callback map whatever their code.
        assertEquals(0, router.callbacks.size());
        // The sleep and empty wait give any refresh request time to reach the server before the
        // count is checked; 1 is the request from setUp.
        Thread.sleep(500);
        Support.waitFor(() -> true);
        assertEquals(1, server.hits("/detail"));
    }

    @Test
    public void launchersOnOneActivityShareOneRouterFragment() {
        RouterFragment router = RouterLauncher.FACTORY.create(activity).routerFragment;
        // A second launcher for the same activity must reuse the router fragment rather than add
        // another.
        assertSame(router, RouterLauncher.FACTORY.create(activity).routerFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RouterFragment).count());
    }
}
