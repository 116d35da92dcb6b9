package eu.zalteno.android.tools;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuItemImpl;

import eu.zalteno.android.R;

import java.util.ArrayList;

/**
 * Tints the icons of a menu and its overflow button by hand. The work runs once the action bar is
 * laid out: ActivityMenuTask tints the action items and finds the overflow button, then
 * MenuRefreshTask tints the overflow items as well.
 */
public class MenuController {
    final Menu menu;
    final Integer iconColor;
    Integer iconAlpha;
    final Integer overflowIconColor;
    Integer overflowIconAlpha;
    final String overflowDescription;
    ImageView overflowButton;

    private MenuController(Menu menu, Integer iconColor, Integer overflowIconColor, String overflowDescription) {
        this.menu = menu;
        this.iconColor = iconColor;
        this.overflowIconColor = overflowIconColor;
        this.overflowDescription = overflowDescription;
    }

    /**
     * The action items, the overflow items and the overflow button all get the same color.
     */
    public static void applyMenuIconColor(Activity activity, Menu menu, int color) {
        // Action items, overflow items and the overflow button all get one colour. The overflow
        // button is found later by the appcompat overflow content description.
        MenuController controller = new MenuController(menu, color, color, activity.getString(R.string.abc_action_menu_overflow_description));
        View decorView = activity.getWindow().getDecorView();
        // Both tasks are posted so they run after the pending layout. The queue runs them in
        // posting order, so the action pass always comes before the overflow refresh.
        decorView.post(new ActivityMenuTask(controller, activity));
        decorView.post(new MenuRefreshTask(controller));
    }

    static boolean isActionButton(MenuItem item) {
        // Items that aren't MenuItemImpl never count as action buttons.
        return item instanceof MenuItemImpl && ((MenuItemImpl) item).isActionButton();
    }

    /**
     * A null color or alpha leaves that part of the icon as it is; an item without icon is skipped.
     */
    static void tintMenuItemIcon(MenuItem item, Integer color, Integer alpha) {
        Drawable icon = item.getIcon();
        if (icon == null) {
            return;
        }
        // Mutated first so the filter and alpha stay on this icon and don't reach other drawables
        // loaded from the same resource.
        icon = icon.mutate();
        if (color != null) {
            // SRC_IN keeps the icon's shape and replaces its colour.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (alpha != null) {
            icon.setAlpha(alpha);
        }
        item.setIcon(icon);
    }

    /**
     * The overflow button is the image view that carries the overflow content description; null
     * when the action bar shows none.
     */
    static ImageView findOverflowButton(Activity activity, String description) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first image view whose content description contains the text wins.
        for (View view : views) {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
        }
        return null;
    }

    static void tintOverflowButton(MenuController controller, ImageView button) {
        if (button == null) {
            return;
        }
        if (controller.overflowIconColor != null) {
            button.setColorFilter(controller.overflowIconColor, PorterDuff.Mode.SRC_IN);
        }
        if (controller.overflowIconAlpha != null) {
            button.setImageAlpha(controller.overflowIconAlpha);
        }
    }
}
