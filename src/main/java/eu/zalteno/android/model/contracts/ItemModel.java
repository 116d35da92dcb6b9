package eu.zalteno.android.model.contracts;

import f.a.a.b_2;

/**
 * Read-only view of a dated, checkable item with title, text and icon.
 */
public interface ItemModel {
    long getId();
    b_2 getDate();
    String getTitle();
    String getText();
    boolean isChecked();
    String getIcon();
}
