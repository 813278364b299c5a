/*
 * Animation listener that, when the fade ends, drops the finished animation from the view and sets
 * the view GONE, so it takes no space and gets no more touches; start and repeat do nothing.
 */
package app.draw.core;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the cover has faded out, the cover view is gone.
 */
public class FadeOutListener implements Animation.AnimationListener {
    public final PathLayer layer;
    public final View view;

    public FadeOutListener(PathLayer layer, View view) {
        this.layer = layer;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
