/*
 * Checks BaseFragment's loading rules through the bookshelf tab. The fragment exists once
 * MainActivity is set up, but its list has no adapter until the tab is first shown. Showing the
 * tab loads the data, and showing it again loads it again, picking up a collection saved in
 * between. initData still runs only once, which the count of item decorations on the grid shows.
 * An error posted to the view model closes the loading dialog and shows the error's message as a
 * toast.
 */
package com.veltavex.marketpet.ui.comm;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavex.marketpet.db.BookDao;
import com.veltavex.marketpet.db.ComicCollection;
import com.veltavex.marketpet.ui.activity.MainActivity;
import com.veltavex.marketpet.ui.bookshelf.BookShelfFragment;
import com.yxxinglin.xzid150461.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    @Test
    public void initDataOnceOnFirstShowThenOnVisibleAndErrorsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Found without calling showTab, so the fragment is created during setup but has not yet
        // been shown.
        BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView list = shelf.requireView().findViewById(R.id.rv_bookshelf);
        assertNull(list.getAdapter());
        main.showTab(1);
        Support.waitFor(() -> shelf.getViewModel().getCollections().getValue() != null);
        // Waiting on the LiveData first makes this empty count the loaded result rather than a
        // load still in flight.
        assertEquals(0, shelf.getAdapter().getData().size());
        new BookDao().saveCollection(new ComicCollection(1, "斗罗大陆", ""));
        main.showTab(0);
        main.showTab(1);
        Support.waitFor(() -> shelf.getAdapter().getData().size() == 1);
        // initData (which adds the grid's decoration) ran only once
        assertEquals(1, list.getItemDecorationCount());
        // Showing the loading dialog first lets the test check that the error path dismisses it.
        shelf.showLoading();
        shelf.getViewModel().getErrorLiveData().setValue(new Throwable("出错了"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }
}
