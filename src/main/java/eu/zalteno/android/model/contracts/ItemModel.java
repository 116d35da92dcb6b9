/*
 * Read-only view of a dated list item with an id, text and checked state.
 */
package eu.zalteno.android.model.contracts;

import org.joda.time.DateTime;

public interface ItemModel {
    long getId();
    DateTime getDate();
    String getTitle();
    String getText();
    boolean isChecked();
    String getIcon();
}
