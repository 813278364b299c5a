/*
 * Tests the home tab. The first test writes a catalog file with seven comics and five sections,
 * serves it on the port from base_url, and checks how the view model turns each section into rows
 * by its size. The second test calls getRecommend with no server running, so the request fails,
 * and checks that the earlier LiveData values stay in place. The third test moves the app bar by
 * hand and checks how the header cells shift and how the icons swap.
 */
package com.veltavex.marketpet.ui.home;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.appbar.AppBarLayout;
import com.veltavex.marketpet.bean.home.HomeTypeInfoLb;
import com.veltavex.marketpet.bean.home.RecommendResponseLb;
import com.veltavex.marketpet.ui.activity.MainActivity;
import com.yxxinglin.xzid150461.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import comicserver.ComicServer;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.JobKt;
import support.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentLbTest {
    /**
     * Only the first test starts a server, so stopServer checks for null.
     */
    private ComicServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private HomeFragmentLb startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragmentLb) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    @Test
    public void sectionsBecomeRowsBySize() throws Exception {
        // Comics 1..7; sections of 1, 4, 6, 7 and 3 comics, each listing comics 1..size.
        StringBuilder catalog = new StringBuilder("{\"comics\":[");
        for (int id = 1; id <= 7; id++) {
            catalog.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"c").append(id).append("\",\"chapters\":[]}");
        }
        catalog.append("],\"sections\":[");
        for (int size : new int[]{1, 4, 6, 7, 3}) {
            // The first size is 1, so only the first section is written without a leading comma.
            // Each section lists comics 1 up to its size.
            catalog.append(size > 1 ? "," : "").append("{\"title\":\"s").append(size).append("\",\"comics\":[1");
            for (int id = 2; id <= size; id++) {
                catalog.append(",").append(id);
            }
            catalog.append("]}");
        }
        File file = File.createTempFile("catalog", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), catalog.append("]}"));
        // Listening on the port of the app's base_url makes the app's home request reach this
        // catalog.
        server = ComicServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort(), file.getPath());
        HomeFragmentLb home = startHome();
        Support.waitFor(() -> home.getViewModel().getHomeTypeList().getValue() != null);
        List<HomeTypeInfoLb> rows = home.getViewModel().getHomeTypeList().getValue();
        StringBuilder shown = new StringBuilder();
        for (HomeTypeInfoLb row : rows) {
            // Title rows (type 2) print as " name:" and every other row prints its type number.
            // For example, the six-comic section gives its title followed by six rows of type 3.
            shown.append(row.getType() == 2 ? " " + row.getTitleInfo().itemTitle + ":" : row.getType());
            if (row.getComic() != null) {
                // A row that holds one comic carries that comic's position in its section, which
                // is id − 1 because sections list comics from 1.
                assertEquals(row.getComic().id - 1, row.getListIndex());
            }
        }
        // Size 1 makes one type-1 row, size 4 four type-4 rows, size 6 six type-3 rows, size 7 a
        // single type-5 row, and size 3 only its title.
        assertEquals(" s1:1 s4:4444 s6:333333 s7:5 s3:", shown.toString());
        // Counting from 0, the s1 title and row take indexes 0–1, s4 takes 2–6, s6 takes 7–13 and
        // s7's title is 14. Index 15 is therefore the single row holding all seven comics.
        assertEquals(7, rows.get(15).getComicList().size());
        assertEquals(rows.size(), home.getAdapter().getData().size());
    }

    @Test
    public void failingRequestKeepsRows() throws Exception {
        HomeViewModelLb viewModel = new HomeViewModelLb();
        List<HomeTypeInfoLb> rows = new ArrayList<>();
        RecommendResponseLb recommend = new RecommendResponseLb();
        viewModel.getHomeTypeList().setValue(rows);
        viewModel.getRecommendResult().setValue(recommend);
        viewModel.getRecommend();
        // Waits until the viewModelScope job has no child coroutines, meaning the request
        // coroutine has ended.
        Support.waitFor(() -> !SequencesKt.any(JobKt.getJob(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext()).getChildren()));
        // assertSame checks that the very same list and response objects remain, not just equal
        // ones.
        assertSame(rows, viewModel.getHomeTypeList().getValue());
        assertSame(recommend, viewModel.getRecommendResult().getValue());
        // the failure reaches errorLiveData, whose observer ends loading and shows the message
        assertTrue(viewModel.getErrorLiveData().getValue().getMessage().length() > 0);
    }

    @Test
    public void headerMovesAndIconsSwapPastTwoThirds() {
        HomeFragmentLb home = startHome();
        View root = home.requireView();
        AppBarLayout appBar = root.findViewById(R.id.app_bar);
        ImageView icon = root.findViewById(R.id.iv_1);
        // Half way first: translationY is only set while the lift is below its threshold.
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior()).setTopAndBottomOffset(-appBar.getTotalScrollRange() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icon_discover_column_rank_white, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Collapsing without animation applies the final offset at once.
        appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.top_layout_1, R.id.top_layout_2, R.id.top_layout_3, R.id.top_layout_4}) {
            // Collapsed, each of the four top cells is shifted right and up, and the icon turns
            // green on a circle background.
            assertTrue(root.findViewById(id).getTranslationX() > 0);
            assertTrue(root.findViewById(id).getTranslationY() < 0);
        }
        assertEquals(R.mipmap.icon_discover_column_rank_green, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shape_top_circle_bg, shadowOf(icon.getBackground()).getCreatedFromResId());
        // collapsed, the header still shows above the bar
        View header = (View) root.findViewById(R.id.tv_search).getParent();
        assertTrue(header.getZ() > appBar.getZ());
        appBar.setExpanded(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding again brings the cells back to no shift, restores the white icon and removes
        // the background.
        assertEquals(0f, root.findViewById(R.id.top_layout_4).getTranslationX(), 0f);
        assertEquals(R.mipmap.icon_discover_column_rank_white, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNull(icon.getBackground());
    }
}
