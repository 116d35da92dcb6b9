package eu.zalteno.android.tools;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows and hides views, and animates an image's tint from one colour to another.
 */
public class ViewVisibilityHelper {
    /**
     * Length of the tint animation in milliseconds.
     */
    private static final long COLOR_ANIMATION_DURATION = 300L;

    /**
     * The hidden view keeps its place in the layout, so nothing moves when it is shown again.
     */
    public static void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void animateColorFilter(ImageView view, PorterDuff.Mode mode, int fromColor, int toColor) {
        // The animator only runs from 0 to 1 over 300 ms. Each frame goes to the updater together
        // with both colours, the view and the mode.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(COLOR_ANIMATION_DURATION);
        animator.addUpdateListener(new ColorAnimationUpdater(fromColor, toColor, view, mode));
        animator.start();
    }
}
