package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test support: what a screen shows and how a user works it (started screens, toolbar menu, lists, dialogs). */
public class Screens {

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume, as a real start would.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WebView's request for this address, of the page itself (main frame) or of a part of it. */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        // Only getUrl and isForMainFrame answer; any other method gives null, so only these two
        // may be called.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getName().equals("isForMainFrame") ? (Object) mainFrame : null);
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Starts the activity that the given one started last, which must be of this type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** The toolbar's menu item with this id, once the screen has put it there. */
    public static MenuItem toolbarItem(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        StandIn.waitFor(() -> toolbar.getMenu().findItem(id) != null);
        return toolbar.getMenu().findItem(id);
    }

    /** Chooses the toolbar's menu item with this id. */
    public static void chooseFromToolbar(Activity activity, int id) {
        // Calls the handler directly instead of dispatching a menu click.
        activity.onOptionsItemSelected(toolbarItem(activity, id));
    }

    /**
     * Pulls the screen's list down, as the user does to refresh it. Robolectric runs no view
     * animations, at whose end the layout reports the pull: it is reported here.
     */
    public static void pull(Activity activity) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // The listener is a private field of SwipeRefreshLayout, so it is read by reflection under
        // its internal name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, as a real pull would, so the screen sees a running refresh it must end.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The rows of the screen's list, each as its visible texts joined by " | " (all rows, also those below the fold). */
    public static List<String> rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    /** The rows of a list, each as its visible texts joined by " | " (all rows, also those below the fold). */
    public static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder per row, bound but never attached, so rows below the fold count too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** The visible texts of a view and its children, joined by " | ". */
    public static String text(View view) {
        return String.join(" | ", texts(view));
    }

    /** The visible, non-empty texts of a view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Empty and hidden texts are skipped, and a TextView's own children are not searched.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The dialog fragment shown under this tag, or null while none is. */
    public static DialogFragment shownDialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null also while the fragment exists but its dialog is not showing yet or any more.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /** The dialog fragment shown under this tag, once it is there. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        StandIn.waitFor(() -> shownDialog(activity, tag) != null);
        return shownDialog(activity, tag);
    }

    /** The text of a view (its title, message or a button) of the dialog shown under this tag. */
    public static String dialogText(FragmentActivity activity, String tag, int view) {
        return ((TextView) dialog(activity, tag).getDialog().findViewById(view)).getText().toString();
    }

    /** Presses a button of the dialog shown under this tag and waits until that dialog has gone. */
    public static void press(FragmentActivity activity, String tag, int button) {
        DialogFragment pressed = dialog(activity, tag);
        pressed.getDialog().findViewById(button).performClick();
        // Waits until the tag holds no fragment or a different one, so a dialog shown again under
        // the same tag counts as new.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != pressed);
    }
}
