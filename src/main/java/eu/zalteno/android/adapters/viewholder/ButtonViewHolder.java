/*
 * Shows a ButtonItem as a single button whose text and background come from the item. The
 * constructor binds the button, keeps the listener and installs one click handler for the holder's
 * lifetime. bind records the item and then applies its text and its style.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.ButtonItem;

public class ButtonViewHolder extends ItemListAdapter.ItemViewHolder<ButtonItem> {

    @BindView(R.id.button)
    Button button;

    ButtonListener listener;

    ButtonItem item;

    public ButtonViewHolder(View itemView, ButtonListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        button.setOnClickListener(new ButtonClickListener(this));
    }

    public interface ButtonListener {

        void onButtonClick(int number);
    }

    /**
     * applyStyle uses this to pick the button's background drawable, with one drawable for each
     * constant.
     */
    public enum ButtonStyle {
        ACCENT,
        EMBER,
        ANTHRACITE
    }

    protected void applyStyle(Button button, ButtonItem item) {

        // Zero marks that no case matched; the check below then leaves the button's current
        // background untouched.
        int background = 0;

        ButtonStyle style = item.getColor();

        switch(style) {
            case ACCENT:
                background = R.drawable.background_button_accent;
                break;
            case EMBER:
                background = R.drawable.background_button_ember;
                break;
            case ANTHRACITE:
                background = R.drawable.background_button_anthracite;
                break;
        }

        if(background != 0) {
            button.setBackgroundResource(background);
        }
    }

    @Override
    public void bind(ButtonItem buttonItem) {
        item = buttonItem;
        button.setText(buttonItem.getText());
        applyStyle(button, buttonItem);
    }
}
