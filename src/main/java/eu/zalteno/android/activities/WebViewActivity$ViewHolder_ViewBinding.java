/*
 * Binds and clears the web view field of the web screen's view holder: the constructor finds the
 * view by id, and unbind sets it to null.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class WebViewActivity$ViewHolder_ViewBinding implements Unbinder {
  private WebViewActivity.ViewHolder target;

  public WebViewActivity$ViewHolder_ViewBinding(WebViewActivity.ViewHolder target, View source) {
    this.target = target;

    // Throws with a message naming the field if the layout lacks this view or it is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
