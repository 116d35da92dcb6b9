/*
 * Bottom-sheet handler on the profile screen that opens the create-detail flow for the picked menu
 * entry; shown and dismissed events are ignored.
 */
package eu.zalteno.android.activities;

import android.view.MenuItem;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import eu.zalteno.android.model.PersonalDetail;

import java.util.Map;

class PersonalDetailMenuListener implements BottomSheetListener {
    final MyProfileActivity activity;
    /**
     * Raw map looked up by menu item id; its values are cast to PersonalDetail.
     */
    final Map detailsMap;

    PersonalDetailMenuListener(MyProfileActivity activity, Map detailsMap) {
        this.activity = activity;
        this.detailsMap = detailsMap;
    }

    @Override
    public void onSheetShown(BottomSheet sheet) {
    }

    @Override
    public void onSheetDismissed(BottomSheet sheet, int which) {
    }

    @Override
    public void onSheetItemSelected(BottomSheet sheet, MenuItem item) {
        // The int item id is boxed to an Integer, so keys stored as any other type never match; an
        // id with no entry yields null and is ignored.
        PersonalDetail selectedDetail = (PersonalDetail) detailsMap.get(item.getItemId());
        if (selectedDetail != null) {
            activity.openCreateDetail(selectedDetail);
        }
    }
}
