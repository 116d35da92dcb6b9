/*
 * Tints an ImageView as a ValueAnimator runs: on each frame it blends one ARGB color toward
 * another and applies the result as a color filter with the given Porter-Duff mode.
 */
package eu.zalteno.android.tools;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

final class ColorAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int fromColor;
    final int toColor;
    final ImageView view;
    final PorterDuff.Mode mode;

    ColorAnimationUpdater(int fromColor, int toColor, ImageView view, PorterDuff.Mode mode) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction is taken after any interpolator. A fraction of 0 gives fromColor
        // and 1 gives toColor, and each ARGB channel is blended on its own.
        int color = ColorUtils.blendARGB(fromColor, toColor, animation.getAnimatedFraction());
        view.setColorFilter(color, mode);
    }
}
