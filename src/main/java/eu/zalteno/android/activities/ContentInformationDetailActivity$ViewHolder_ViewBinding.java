/*
 * Connects a ContentInformationDetailActivity.ViewHolder to its layout and later disconnects it.
 * The constructor looks up the web view and the progress bar by id in the source view and assigns
 * them to the holder, and unbind clears both references again.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ContentInformationDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private ContentInformationDetailActivity.ViewHolder target;

  public ContentInformationDetailActivity$ViewHolder_ViewBinding(
      ContentInformationDetailActivity.ViewHolder target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, while the holder is being built, and
    // not later when the field is used.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ContentInformationDetailActivity.ViewHolder target = this.target;
    // Because target is set to null on the first call, a second call to unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
