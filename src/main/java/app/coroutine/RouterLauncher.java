package app.coroutine;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.veltavex.marketpet.ui.comm.RouterFragment;

import d.p.c.e_2;
import d.p.c.g_2;

/**
 * Wraps one headless RouterFragment per activity, found or added under the tag "ActivityLauncher".
 */
public final class RouterLauncher {
    public static final LauncherFactory FACTORY = new LauncherFactory(null);

    public final String tag;
    public RouterFragment routerFragment;

    public RouterLauncher(AppCompatActivity activity) {
        if (activity == null) {
            g_2.a("activity");
            throw null;
        }
        tag = "ActivityLauncher";
        // Reuse the headless router fragment if it is already attached
        RouterFragment fragment = (RouterFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = RouterFragment.Companion.newInstance();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            g_2.a(supportFragmentManager, "activity.supportFragmentManager");
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            supportFragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            // Runs the add now, so a launcher created right after finds the fragment by tag
            // instead of adding a second one.
            supportFragmentManager.executePendingTransactions();
        }
        routerFragment = fragment;
    }

    public static final class LauncherFactory {
        public LauncherFactory(e_2 marker) {
        }

        public final RouterLauncher create(AppCompatActivity activity) {
            if (activity != null) {
                return new RouterLauncher(activity);
            }
            g_2.a("activity");
            throw null;
        }
    }

    public interface LauncherCallback {
    }
}
