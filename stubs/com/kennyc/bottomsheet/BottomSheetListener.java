// Stand-in for the listener of the bottom-sheet menu library (com.kennyc.bottomsheet), which no
// registry serves: told when the sheet is shown, which item is chosen and when it is dismissed.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {

    void onSheetShown(BottomSheet sheet);

    void onSheetItemSelected(BottomSheet sheet, MenuItem item);

    /**
     * which is the position of the chosen item, or -1 when the sheet closed without a choice.
     */
    void onSheetDismissed(BottomSheet sheet, int which);
}
