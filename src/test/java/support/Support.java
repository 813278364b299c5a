package support;

import android.net.Uri;
import android.os.Looper;

import com.ad.Ad;
import com.yxxinglin.xzid150461.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import comicserver.ComicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in at the settings' address, and waiting for work that crosses threads.
 */
public final class Support {
    private Support() {
    }

    /** Starts the server stand-in with the sample catalog on the port of the base_url setting. */
    public static ComicServer startServer() throws Exception {
        // The port is taken from the base_url setting so the app's requests reach this server. A
        // base_url with no explicit port gives -1, and binding the server then fails.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        return ComicServer.start(port, "stubs/server/catalog.json");
    }

    /** Runs the main looper until done holds, letting IO and server threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms sleep make the 10 s limit. The check runs after each idle, so
        // callbacks posted to the main looper are seen first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Empties the full-screen and reward slots, which keep their state across tests. */
    public static void resetVideoAds() {
        Ad.fullScreenVideoAd = null;
        Ad.fullScreenIsWaiting = false;
        Ad.fullScreenState = Ad.AdState.FAILED;
        Ad.rewardVideoAd = null;
        Ad.rewardIsWaiting = false;
        Ad.rewardState = Ad.AdState.FAILED;
        Ad.activity = null;
    }
}
