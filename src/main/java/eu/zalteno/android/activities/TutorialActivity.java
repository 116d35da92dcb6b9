/*
 * Pages through the tutorial fragments supplied by TutorialPagerAdapter in a ViewPager.
 * showNextPage moves forward one page with animation. scheduleFinish posts a TutorialFinishTask to
 * run after the delay set by R.integer.action_delay.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.fragments.tutorial.TutorialPagerAdapter;

public class TutorialActivity extends BaseActivity {
    private ViewHolder viewHolder;

    public static Intent createIntent(Context context) {
        return new Intent(context, TutorialActivity.class);
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);
        viewHolder.viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_tutorial;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_introduction;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void scheduleFinish() {
        // The Handler uses the looper of the calling thread, so this must be called on a thread
        // that has one. Nothing cancels the posted task, so it runs even if the activity is left
        // earlier.
        new Handler().postDelayed(new TutorialFinishTask(this), getResources().getInteger(R.integer.action_delay));
    }

    public void showNextPage() {
        // On the last page the index goes one past the end; ViewPager clamps it to the last page,
        // so the call has no visible effect there.
        viewHolder.viewPager.setCurrentItem(viewHolder.viewPager.getCurrentItem() + 1, true);
    }

    static class ViewHolder {
        @BindView(R.id.viewPager) ViewPager viewPager;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
