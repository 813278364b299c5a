/*
 * Tests the search screen against a local server. The search helper types a word and fires the
 * keyboard's search action, and history reads the history text view. The tests check the result
 * list, the order of saved history words, how many /search requests reach the server, the refusal
 * of blank input, and the clear button.
 */
package com.veltavex.marketpet.ui.search;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavex.marketpet.db.BookDao;
import com.yxxinglin.xzid150461.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import comicserver.ComicServer;
import support.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ComicServer server;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void search(String word) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(word);
        // Sending IME_ACTION_SEARCH to the field starts a search just as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private String history() {
        return ((TextView) activity.findViewById(R.id.tv_history)).getText().toString();
    }

    @Test
    public void searchedWordsAreKeptNewestFirstOnceAndResultsShown() throws Exception {
        search("斗");
        Support.waitFor(() -> activity.getAdapter().getData().size() == 2);
        search("校园");
        Support.waitFor(() -> activity.getAdapter().getData().size() == 1);
        // Repeating a word moves it to the front instead of adding a second entry, so the history
        // reads the words newest first, separated by two spaces.
        search("斗");
        Support.waitFor(() -> activity.getAdapter().getData().size() == 2);
        assertEquals("斗  校园", history());
        assertEquals("斗罗大陆", activity.getAdapter().getData().get(0).name);
        assertEquals("斗破苍穹", activity.getAdapter().getData().get(1).name);
        // All three searches reach the server, including the repeated one.
        assertEquals(3, server.hits("/search"));
    }

    @Test
    public void blankWordIsRefusedWithErrorShown() throws Exception {
        search("  ");
        Support.waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        // The pause and empty wait give any background save or request time to happen, so the
        // checks below mean nothing was stored or sent rather than not yet.
        Thread.sleep(300);
        Support.waitFor(() -> true);
        assertEquals("", history());
        assertTrue(new BookDao().findHistoryRecord().isEmpty());
        assertEquals(0, server.hits("/search"));
    }

    @Test
    public void clearEmptiesHistory() throws Exception {
        search("斗");
        // Waiting on both the history and the results ensures the search has finished before clear
        // is clicked.
        Support.waitFor(() -> history().equals("斗") && activity.getAdapter().getData().size() == 2);
        activity.findViewById(R.id.tv_clear).performClick();
        Support.waitFor(() -> history().isEmpty());
        // Clearing empties the stored history as well as the text on screen.
        assertTrue(new BookDao().findHistoryRecord().isEmpty());
    }
}
