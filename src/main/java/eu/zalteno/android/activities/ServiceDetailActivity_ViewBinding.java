/*
 * Connects the views of ServiceDetailActivity to its fields, and the offers button's clicks to a
 * ServiceDetailClickListener. Each lookup is required and cast to the field's type. The button
 * view is also kept in buttonView so unbind can remove its click listener after clearing the
 * fields; a second unbind throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  private View buttonView;

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // The button is looked up once as a plain view, and that reference serves as the field, the
    // kept view and the click target; the description names both the field and openURL.
    view = Utils.findRequiredView(source, R.id.buttonViewOffers, "field 'buttonViewOffers' and method 'openURL'");
    target.buttonViewOffers = Utils.castView(view, R.id.buttonViewOffers, "field 'buttonViewOffers'", Button.class);
    buttonView = view;
    // The listener is built with this binding and the activity.
    view.setOnClickListener(new ServiceDetailClickListener(this,target));
  }

  @Override
  public void unbind() {
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvAddress = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvDescription = null;
    target.buttonViewOffers = null;

    // Removing the listener stops the button from referencing the ServiceDetailClickListener built
    // with this binding and the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
