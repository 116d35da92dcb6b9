/*
 * Tints an activity's menu for its MenuController owner. Top-level items shown as action buttons
 * get the owner's icon color and alpha. Every submenu item also gets them, whatever its own
 * placement. If an overflow color or alpha is set, the overflow button is then looked up in the
 * activity by its description, stored on the owner and tinted.
 */
package eu.zalteno.android.tools;

import android.app.Activity;
import android.view.MenuItem;
import android.view.SubMenu;

class ActivityMenuTask implements Runnable {
    final MenuController owner;
    final Activity activity;

    ActivityMenuTask(MenuController controller, Activity activity) {
        this.owner = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        int menuItemsSize = this.owner.menu.size();
        for (int i = 0; i < menuItemsSize; i++) {
            MenuItem menuItem = this.owner.menu.getItem(i);
            if (MenuController.isActionButton(menuItem)) {
                MenuController.tintMenuItemIcon(menuItem, this.owner.iconColor, this.owner.iconAlpha);
            }
            if (menuItem.hasSubMenu()) {
                SubMenu subMenu = menuItem.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuController.tintMenuItemIcon(subMenu.getItem(j), this.owner.iconColor, this.owner.iconAlpha);
                }
            }
        }
        if (this.owner.overflowIconColor != null || this.owner.overflowIconAlpha != null) {
            this.owner.overflowButton = MenuController.findOverflowButton(this.activity, this.owner.overflowDescription);
            MenuController.tintOverflowButton(this.owner, this.owner.overflowButton);
        }
    }
}
