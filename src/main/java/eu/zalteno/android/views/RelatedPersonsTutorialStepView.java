/*
 * Compound view for one tutorial step: it inflates a layout with a step number, an image and a
 * text, binds those child views with ButterKnife and fills them from XML attributes.
 */
package eu.zalteno.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;

import java.util.Locale;

public class RelatedPersonsTutorialStepView extends LinearLayout {
    /**
     * Fields stay package-visible because RelatedPersonsTutorialStepView_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.tvStep)
    TextView tvStep;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.tvText)
    TextView tvText;

    public RelatedPersonsTutorialStepView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public RelatedPersonsTutorialStepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RelatedPersonsTutorialStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RelatedPersonsTutorialStepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_tutorial_step_related_persons, this, true);

        // Binding must come before the attribute block, which writes into the bound views.
        ButterKnife.bind(this, v);

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RelatedPersonsTutorialStepView, 0, 0);

            try {
                // The step number is shown with a trailing dot and defaults to 1, giving "1."; the
                // digits follow the default locale.
                tvStep.setText(String.format(Locale.getDefault(), "%d.", ta.getInteger(R.styleable.RelatedPersonsTutorialStepView_stepNumber, 1)));

                // A missing stepText attribute yields null text.
                tvText.setText(ta.getText(R.styleable.RelatedPersonsTutorialStepView_stepText));

                // A missing stepImage resolves to resource id 0, which leaves the image view
                // without a drawable.
                ivImage.setImageResource(ta.getResourceId(R.styleable.RelatedPersonsTutorialStepView_stepImage, 0));
            } finally {
                // Recycled in finally, so the typed array is returned even if a setter throws.
                ta.recycle();
            }
        }
    }
}
