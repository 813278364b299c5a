/*
 * Tests behavior shared by the app's activities and view models, using MainActivity and
 * SearchActivity. After 30 seconds of looper time on a resumed screen, a dialog starts a run of
 * ten video ads that alternate between the static reward and full-screen ads in Ad. When the run
 * finishes, the result is saved, so a later MainActivity shows no dialog. A paused screen gets no
 * dialog, and a view model error closes the loading dialog and shows a toast. The ad statics are
 * reset before each test, so one test's replaced ads do not carry into the next.
 */
package com.veltavex.marketpet.ui.comm;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ad.Ad;
import com.veltavex.marketpet.ui.activity.MainActivity;
import com.veltavex.marketpet.ui.search.SearchActivity;
import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.GetDateTime;
import com.veltavex.marketpet.utils.SPUtils;
import com.yxxinglin.xzid150461.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import support.Support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Before
    public void setUp() {
        Support.resetVideoAds();
    }

    private DialogFragment dialogAfter30s(MainActivity main) {
        // Advances 30 seconds of virtual time on the main looper; the lookup by tag "show" then
        // yields the dialog, or null when none was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("show");
    }

    @Test
    public void adRunAlternatesToTenAndIsSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = dialogAfter30s(main);
        dialog.requireDialog().findViewById(R.id.btn_start).performClick();
        for (int count = 0; count < 10; count++) {
            // Keeps the current ad objects so that a reference comparison after idling can tell
            // whether each one was replaced.
            Object reward = Ad.rewardVideoAd, fullScreen = Ad.fullScreenVideoAd;
            // The first ad plays as soon as the start button is clicked, so count 0 needs no time;
            // each later ad follows after 3 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count == 0 ? 0 : 3));
            // even counts play (and replace) the reward video, odd ones the full-screen video
            assertEquals(count % 2 == 0, reward != Ad.rewardVideoAd);
            assertEquals(count % 2 == 1, fullScreen != Ad.fullScreenVideoAd);
            assertFalse(ShadowToast.showedToast("视频已看完！"));
        }
        // After the tenth ad the dialog has been removed, and the completion toast only appears 3
        // seconds later.
        assertFalse(dialog.isAdded());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("视频已看完！", ShadowToast.getTextOfLatestToast());
        // The finished run stores isFirstShow as false and oldDay as today's date, which is why
        // the new MainActivity below gets no dialog after 30 seconds.
        assertEquals(false, SPUtils.get(main, Constant.isFirstShow, true));
        assertEquals(GetDateTime.getDateDay(), SPUtils.get(main, Constant.oldDay, ""));
        assertNull(dialogAfter30s(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void pausedScreenGetsNoDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        // Pausing before the 30 seconds pass means no dialog is added at all.
        assertNull(dialogAfter30s(controller.get()));
    }

    @Test
    public void viewModelErrorShowsToastAndEndsLoading() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        // A single space counts as blank, so the search is refused with a long toast and the
        // loading dialog is not left showing.
        field.setText(" ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        search.showLoading();
        // An error with an empty message still closes the loading dialog, but the toast count
        // stays at 1, so no toast is shown for it.
        search.viewModel.getErrorLiveData().setValue(new Throwable(""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
