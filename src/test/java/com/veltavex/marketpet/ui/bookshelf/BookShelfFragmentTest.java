/*
 * Tests the bookshelf tab and the spacing of its grid. The first test opens tab 1 of MainActivity
 * and waits until the view model has published its first list, so the empty shelf is a settled
 * result. It then saves a collection through BookDao while another tab is shown and checks that
 * the shelf picks it up and binds its title when tab 1 is shown again. The second test builds a
 * standalone three-column grid of four items and checks the offsets BookShelfDecoration gives each
 * position.
 */
package com.veltavex.marketpet.ui.bookshelf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavex.marketpet.db.BookDao;
import com.veltavex.marketpet.db.ComicCollection;
import com.veltavex.marketpet.ui.activity.MainActivity;
import com.yxxinglin.xzid150461.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.Support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    @Test
    public void savedCollectionShowsWhenShelfShownAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        BookShelfFragment shelf = (BookShelfFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Until the LiveData has a value, an empty adapter could simply mean the load has not
        // finished yet.
        Support.waitFor(() -> shelf.getViewModel().getCollections().getValue() != null);
        assertEquals(0, shelf.getAdapter().getData().size());
        // The collection is saved while tab 0 is showing, so only the reload on re-showing tab 1
        // can bring it into the adapter.
        main.showTab(0);
        new BookDao().saveCollection(new ComicCollection(3, "斗罗大陆", ""));
        main.showTab(1);
        Support.waitFor(() -> shelf.getAdapter().getData().size() == 1);
        RecyclerView grid = shelf.requireView().findViewById(R.id.rv_bookshelf);
        // Lets the RecyclerView lay out the new data, so child 0 exists and is bound before its
        // title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("斗罗大陆", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, shelf.getAdapter().getData().get(0).comicId);
    }

    @Test
    public void decorationOffsetsByColumnAndRow() {
        List<ComicCollection> shelf = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            shelf.add(new ComicCollection(id, "c" + id, ""));
        }
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(new BookShelfAdapter(shelf));
        // An exact 300-wide measure and layout make the grid create child views; otherwise
        // getChildAt returns nothing to pass to the decoration.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 2000);
        BookShelfDecoration decoration = new BookShelfDecoration();
        // Rect order is left, top, right, bottom. With 3 columns, positions 0–2 form row 0 and
        // position 3 starts row 1. The first column gets 10 on the left and the last column gets
        // 10 on the right. Row 0 gets 15 on top and later rows get 0, and every cell gets 15 at
        // the bottom, so position 3 gives {10, 0, 0, 15}.
        int[][] expected = {{10, 15, 0, 15}, {0, 15, 0, 15}, {0, 15, 10, 15}, {10, 0, 0, 15}};
        for (int position = 0; position < 4; position++) {
            Rect offsets = new Rect();
            // The RecyclerView.State argument is passed as null, so the decoration must work from
            // the parent and child alone.
            decoration.getItemOffsets(offsets, grid.getChildAt(position), grid, null);
            int[] e = expected[position];
            assertEquals(new Rect(e[0], e[1], e[2], e[3]), offsets);
        }
    }
}
