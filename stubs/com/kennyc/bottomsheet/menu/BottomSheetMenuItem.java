// Stand-in for the menu item of the bottom-sheet menu library (com.kennyc.bottomsheet), which no
// registry serves: a plain menu item with an id, a title and an icon.
package com.kennyc.bottomsheet.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.menu.ActionMenuItem;

public class BottomSheetMenuItem extends ActionMenuItem {

    public BottomSheetMenuItem(Context context, int id, CharSequence title, Drawable icon) {
        super(context, 0, id, 0, 0, title);
        setIcon(icon);
    }
}
