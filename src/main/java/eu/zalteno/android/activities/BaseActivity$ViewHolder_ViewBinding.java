/*
 * Binds the views of a BaseActivity.ViewHolder from a root view, and clears them on unbind. Every
 * lookup is optional, so a layout that lacks an id leaves that field null instead of throwing.
 * unbind may run only once: it nulls the stored target first, and a second call finds it null and
 * throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class BaseActivity$ViewHolder_ViewBinding implements Unbinder {
  private BaseActivity.ViewHolder target;

  public BaseActivity$ViewHolder_ViewBinding(BaseActivity.ViewHolder target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.content = Utils.findOptionalViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    // The appbar field is a plain View, so a bare findViewById is enough here and no type check is
    // needed; a missing id still just gives null.
    target.appbar = source.findViewById(R.id.appbar);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.content = null;
    target.appbar = null;
    target.refreshLayout = null;
  }
}
