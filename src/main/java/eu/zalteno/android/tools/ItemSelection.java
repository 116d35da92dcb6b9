package eu.zalteno.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the icons of selectable items once, tinted with a color filter, so a menu of them can be
 * shown at once. It is ready when every icon has loaded or failed; a failed icon stays null.
 */
public class ItemSelection {

    public interface Selectable {
        int getId();

        String getIcon();
    }

    public interface IconsLoadedListener {
        void onIconsLoaded();
    }

    private final Context context;
    private final Map<Integer, Drawable> icons = new HashMap<>();
    /**
     * Picasso only keeps weak references to its targets, so the loads still running are held here.
     */
    private final List<IconTarget> pending = new ArrayList<>();
    private boolean ready;

    public ItemSelection(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        return ready;
    }

    public Drawable getIcon(Selectable item) {
        return icons.get(item.getId());
    }

    /**
     * Starts a new load; the listener is told once all icons are done, right away when there are
     * none. Results of an earlier load that still arrive are ignored.
     */
    public void loadIcons(List<Selectable> items, ColorFilter colorFilter, IconsLoadedListener listener) {
        ready = false;
        // Clearing pending makes any late callback of an earlier load fail its removal and be
        // ignored.
        pending.clear();
        List<IconTarget> targets = new ArrayList<>();
        for (Selectable item : items) {
            // Items without an icon are not waited for; getIcon gives null for them.
            if (!TextUtils.isEmpty(item.getIcon())) {
                targets.add(new IconTarget(item, colorFilter, listener));
            }
        }
        // Filled before any load starts, because Picasso can call back at once from its memory
        // cache inside into(); otherwise the first finished icon would find pending empty and
        // report ready too early.
        pending.addAll(targets);
        if (targets.isEmpty()) {
            ready = true;
            // With no icons to load the listener is called before loadIcons returns.
            listener.onIconsLoaded();
        }
        for (IconTarget target : targets) {
            Picasso.with(context).load(target.url).into(target);
        }
    }

    final void onIconDone(IconTarget target, Drawable icon) {
        // IconTarget keeps Object equality, so only this exact target is removed, never one of
        // another load.
        if (!pending.remove(target)) {
            return;
        }
        // Icons of earlier loads stay in the map; a failed icon does not remove an older one of
        // the same id.
        if (icon != null) {
            icons.put(target.id, icon);
        }
        if (pending.isEmpty()) {
            ready = true;
            // The listener given with this load, called once when its last icon is done.
            target.listener.onIconsLoaded();
        }
    }

    final class IconTarget implements Target {
        final int id;
        final String url;
        final ColorFilter colorFilter;
        final IconsLoadedListener listener;

        IconTarget(Selectable item, ColorFilter colorFilter, IconsLoadedListener listener) {
            this.id = item.getId();
            this.url = item.getIcon();
            this.colorFilter = colorFilter;
            this.listener = listener;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
            icon.setColorFilter(colorFilter);
            onIconDone(this, icon);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed icon still counts as done, so one bad URL cannot keep the selection from
            // becoming ready.
            onIconDone(this, null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
