// Stand-in for the bottom-sheet menu library (com.kennyc.bottomsheet), which no registry serves:
// a bottom sheet dialog of the Material library that shows a title and one row per menu item
// (icon and title), and tells its listener when it is shown, which item is chosen and when it
// is dismissed.
package com.kennyc.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Material bottom sheet dialog holding a bold title and a scrollable column of rows, one
 * per menu item, each row tagged with its item's position. Clicking a row stores that position,
 * passes the item to the listener and dismisses the sheet. The dismiss callback then reports the
 * stored position, or -1 if no row was clicked. The Builder gathers the title, listener and items,
 * and its show() creates and shows the sheet.
 */
public class BottomSheet extends BottomSheetDialog
        implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private final List<MenuItem> items;
    private final BottomSheetListener listener;
    private int which = -1;

    BottomSheet(Context context, CharSequence title, List<MenuItem> items, BottomSheetListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding);
        content.addView(titleView);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding * 2);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.setBounds(0, 0, padding * 3 / 2, padding * 3 / 2);
                row.setCompoundDrawablesRelative(icon, null, null, null);
            }
            row.setBackgroundResource(background.resourceId);
            row.setTag(i);
            row.setOnClickListener(this);
            content.addView(row);
        }
        NestedScrollView scroll = new NestedScrollView(context);
        scroll.addView(content);
        setContentView(scroll);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View row) {
        which = (Integer) row.getTag();
        listener.onSheetItemSelected(this, items.get(which));
        dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        listener.onSheetShown(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onSheetDismissed(this, which);
    }

    public static class Builder {
        private final Context context;
        private final List<MenuItem> items = new ArrayList<>();
        private CharSequence title;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addMenuItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(context, title, items, listener);
            sheet.show();
            return sheet;
        }
    }
}
