/*
 * Makes sure an activity holds one headless RouterFragment under the tag ActivityLauncher and
 * keeps a reference to it; FACTORY.create is a null-checked entry point that just runs the
 * constructor.
 */
package app.coroutine;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.veltavex.marketpet.ui.comm.RouterFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RouterLauncher {
    public static final LauncherFactory FACTORY = new LauncherFactory(null);

    public final String tag;
    public RouterFragment routerFragment;

    public RouterLauncher(AppCompatActivity activity) {
        // A null activity raises NullPointerException naming the parameter before any fragment
        // work.
        if (activity == null) {
            Intrinsics.throwJavaNpe("activity");
            throw null;
        }
        tag = "ActivityLauncher";
        // Reuse the headless router fragment if it is already attached
        RouterFragment fragment = (RouterFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Adding only when the tag lookup misses lets repeated launchers share one fragment.
        if (fragment == null) {
            fragment = RouterFragment.Companion.create();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            // commitAllowingStateLoss lets the add go through after state is saved, and
            // executePendingTransactions applies it at once, so an immediate second lookup by tag
            // finds it instead of adding a duplicate.
            supportFragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        }
        routerFragment = fragment;
    }

    public static final class LauncherFactory {
        public LauncherFactory(DefaultConstructorMarker marker) {
        }

        public final RouterLauncher create(AppCompatActivity activity) {
            if (activity != null) {
                return new RouterLauncher(activity);
            }
            Intrinsics.throwJavaNpe("activity");
            throw null;
        }
    }

    public interface LauncherCallback {
    }
}
