/*
 * Re-tints a MenuController's menu without looking up the overflow button again. Top-level
 * action-button items get the icon color and alpha, every other top-level item gets the overflow
 * color and alpha, and submenu items get the icon color and alpha. The overflow button is tinted
 * only when an overflow color or alpha is set. It uses the button already stored on the owner,
 * which ActivityMenuTask stores.
 */
package eu.zalteno.android.tools;

import android.view.MenuItem;
import android.view.SubMenu;

class MenuRefreshTask implements Runnable {
    final MenuController owner;

    MenuRefreshTask(MenuController menuController) {
        this.owner = menuController;
    }

    @Override
    public void run() {
        int size = this.owner.menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = this.owner.menu.getItem(i);
            if (MenuController.isActionButton(item)) {
                MenuController.tintMenuItemIcon(item, this.owner.iconColor, this.owner.iconAlpha);
            } else {
                MenuController.tintMenuItemIcon(this.owner.menu.getItem(i), this.owner.overflowIconColor, this.owner.overflowIconAlpha);
            }
            if (item.hasSubMenu()) {
                SubMenu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuController.tintMenuItemIcon(subMenu.getItem(j), this.owner.iconColor, this.owner.iconAlpha);
                }
            }
        }
        if (this.owner.overflowIconColor != null || this.owner.overflowIconAlpha != null) {
            MenuController.tintOverflowButton(this.owner, this.owner.overflowButton);
        }
    }
}
