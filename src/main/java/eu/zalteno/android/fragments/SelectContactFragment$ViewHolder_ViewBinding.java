/*
 * Binds SelectContactFragment.ViewHolder to its layout. ButterKnife.bind in the holder's
 * constructor leads here: the constructor looks up each of the six views by id and assigns it to
 * the matching holder field, and unbind sets those fields back to null. findRequiredViewAsType
 * throws if an id is missing or a view has another type, so fragment_select_contact must contain
 * all six views with the listed types.
 */
package eu.zalteno.android.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.AvatarView;

public class SelectContactFragment$ViewHolder_ViewBinding implements Unbinder {
  private SelectContactFragment.ViewHolder target;

  @UiThread
  public SelectContactFragment$ViewHolder_ViewBinding(SelectContactFragment.ViewHolder target,
      View source) {
    // The target is kept only so that unbind can later clear the same holder.
    this.target = target;

    target.containerUser = Utils.findRequiredViewAsType(source, R.id.containerUser, "field 'containerUser'", ViewGroup.class);
    target.tvUserLine0 = Utils.findRequiredViewAsType(source, R.id.tvUserLine0, "field 'tvUserLine0'", TextView.class);
    target.tvUserLine1 = Utils.findRequiredViewAsType(source, R.id.tvUserLine1, "field 'tvUserLine1'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", AvatarView.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.etUser, "field 'etUser'", AutoCompleteTextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactFragment.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerUser = null;
    target.tvUserLine0 = null;
    target.tvUserLine1 = null;
    target.ivUserAvatar = null;
    target.etUser = null;
    target.ivRemove = null;
  }
}
