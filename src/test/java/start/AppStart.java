/*
 * Starts ComicServer on port 18089 with the catalog file named by the "catalog" system property,
 * or the default path, before the Application starts. It then launches SplashActivity with a
 * launcher intent and lets four seconds of looper time pass so the splash can start its next
 * screen. MainActivity is built from that intent, then the main looper and background threads are
 * given about five seconds. Finally the visible texts are printed, the decor view is drawn to a
 * PNG, and the number of /count.do requests is reported.
 */
package start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavex.marketpet.ui.activity.MainActivity;
import com.veltavex.marketpet.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import comicserver.ComicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not part of the test run): the server stand-in on this machine, then
 * SplashActivity as the launcher starts it; once the splash ad ends, prints what MainActivity shows
 * and writes target/main-screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ComicServer server;

    /** Before the Application starts, so that its startup report reaches the server too. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ComicServer.start(18089, System.getProperty("catalog", "stubs/server/catalog.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Four seconds of virtual time on the main looper is the time the splash is given before
        // it starts its next activity.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash ended, started: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each pass sleeps 100 ms in real time for network threads and then runs 100 ms of
        // main-looper time for the results they post; fifty passes give about five seconds.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. The class-level NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/main-screen.png");
        System.out.println("stats hits (/count.do): " + server.hits("/count.do"));
    }

    /**
     * Walks the view tree depth-first in child order and prints each non-empty TextView. A view
     * that is not shown is skipped together with all of its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
