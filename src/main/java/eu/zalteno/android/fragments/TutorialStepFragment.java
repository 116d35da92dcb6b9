/*
 * One tutorial page whose layout is chosen by the caller. newInstance stores the layout id, the
 * zero-based current step and the step count as arguments. onCreateView then inflates that layout,
 * binds the holder, wires the buttons and draws one dot per step. The arguments are read again
 * every time a view is built, so a fragment needs them before onCreateView.
 */
package eu.zalteno.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;

public class TutorialStepFragment extends BaseFragment {
    private ViewHolder views;

    public static TutorialStepFragment newInstance(int layoutId, int currentStep, int totalSteps) {
        TutorialStepFragment fragment = new TutorialStepFragment();
        Bundle args = new Bundle();
        args.putInt("arg.layout.res.id", layoutId);
        args.putInt("arg.current.step", currentStep);
        args.putInt("arg.total.steps", totalSteps);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindButtons() {
        views.btnNext.setOnClickListener(new NextStepClickListener(this));
        views.btnClose.setOnClickListener(new CloseStepClickListener(this));
        // Only the last step shows Close instead of Next. With 3 steps, step 2 gives 2 + 1 == 3,
        // so Close is visible and Next is gone, while steps 0 and 1 show Next.
        views.btnClose.setVisibility(getArguments().getInt("arg.current.step") + 1 == getArguments().getInt("arg.total.steps") ? View.VISIBLE : View.GONE);
        views.btnNext.setVisibility(getArguments().getInt("arg.current.step") + 1 == getArguments().getInt("arg.total.steps") ? View.GONE : View.VISIBLE);
    }

    protected void updateStepIndicators() {
        // Clearing first stops repeated calls from stacking extra dots.
        views.containerStepIndicator.removeAllViews();
        // Converts 4 dp to pixels for the current screen; at density 2.0 that gives 8 px on each
        // side of every dot.
        int pxSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        for (int i = 0; i < getArguments().getInt("arg.total.steps"); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(i == getArguments().getInt("arg.current.step") ? R.drawable.tutorial_point_active : R.drawable.tutorial_point_inactive);
            views.containerStepIndicator.addView(iv);
            // The cast works because addView has just given the child LinearLayout.LayoutParams,
            // and the margins are then set on that same object.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv.getLayoutParams();
            lp.setMargins(pxSpace, 0, pxSpace, 0);
        }
    }

    void setupView(View view) {
        bindButtons();
        updateStepIndicators();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt("arg.layout.res.id"), container, false);
        this.views  = new ViewHolder(view);
        setupView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class ViewHolder {
        @BindView(R.id.btnNext)
        Button btnNext;
        @BindView(R.id.btnClose)
        Button btnClose;
        @BindView(R.id.containerStepIndicator)
        LinearLayout containerStepIndicator;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
