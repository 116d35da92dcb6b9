/*
 * Text view that takes text which may contain HTML, makes its first sentence bold in a tint colour
 * and renders the result through Html.fromHtml.
 */
package eu.zalteno.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighlightTextView extends TextView {
    /**
     * Color.WHITE equals -1, the value setText treats as no highlight, so nothing is highlighted
     * until setTintColor sets another colour.
     */
    private int tintColor = Color.WHITE;

    public HighlightTextView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    // Highlights the first sentence (up to the first ". ") in bold with the tint color
    public void setText(String text) {
        // This overload takes a String, so String arguments land here and CharSequence arguments
        // reach TextView directly; null is ignored and the old text stays.
        if (text != null) {
            int pos = text.indexOf(". ");
            if (pos > 0 && tintColor != -1) {
                String color = String.format("#%06X", (0xFFFFFF & tintColor));

                // With tint 0xFFFF0000 and "Hello world. More", pos is 11, so "Hello world." is
                // wrapped in "#FF0000" and " More" follows. Because pos must exceed 0, text that
                // starts with ". " stays plain.
                text = "<b><font color=\"" + color + "\">" + text.substring(0, pos + 1) + "</font></b>" + text.substring(pos + 1);
            }

            super.setText(Html.fromHtml(text));
        }
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
}
