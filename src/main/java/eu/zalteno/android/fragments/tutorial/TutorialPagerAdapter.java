/*
 * Supplies the pages of a three-step tutorial to a view pager. A fixed static table of layout
 * descriptors sets the page count, and for each position it gives the layout that a
 * TutorialStepFragment is built from.
 */
package eu.zalteno.android.fragments.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import eu.zalteno.android.R;
import eu.zalteno.android.fragments.TutorialStepFragment;

/**
 * {@link FragmentPagerAdapter} on top of {@link eu.zalteno.android.fragments.TutorialStepFragment}
 *
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {
    /**
     * Steps layout
     */
    private static final StepLayout[] steps = {
            StepLayout.forLayout(R.layout.fragment_tutorial_step_one),
            StepLayout.forLayout(R.layout.fragment_tutorial_step_two),
            StepLayout.forLayout(R.layout.fragment_tutorial_step_three)
    };

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return steps.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the step's layout, its zero-based index and the total step count, so the first
        // page gets step one's layout along with 0 and 3. Position must be below getCount(), or
        // the array lookup throws.
        return TutorialStepFragment.newInstance(steps[position].layoutResId, position, TutorialPagerAdapter.steps.length);
    }

    /**
     * Step descriptor
     */
    private static class StepLayout {
        /**
         * Res id
         */
        private int layoutResId;

        private StepLayout() {
        }

        /**
         * This factory is the only way to set layoutResId, because the no-argument constructor is
         * private and the field has no setter.
         */
        private static StepLayout forLayout(int resId) {
            StepLayout sl = new StepLayout();
            sl.layoutResId = resId;
            return sl;
        }
    }
}
