/*
 * Connects LoginActivity.ViewHolder's fields to views in an inflated layout, then disconnects them
 * later. The constructor looks up all thirteen views by resource id using ButterKnife's required
 * lookup, which fails with an error naming the field when a view is absent. unbind sets every
 * field to null so the holder stops referencing the views. unbind works only once; a second call
 * throws.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;

public class LoginActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being bound. It is set to null on the first unbind, and that null is how
     * a repeated unbind is detected.
     */
    private LoginActivity.ViewHolder viewHolder;

    /**
     * Each id is searched for under view. The quoted "field '...'" text only appears in the
     * message when the lookup fails.
     */
    public LoginActivity$ViewHolder_ViewBinding(LoginActivity.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        viewHolder.btnFacbookLogin = Utils.findRequiredViewAsType(view, R.id.btnFacbookLogin, "field 'btnFacbookLogin'", LoginButton.class);
        viewHolder.btnLogin = Utils.findRequiredViewAsType(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        viewHolder.btnRegister = Utils.findRequiredViewAsType(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
        viewHolder.loginTypeContainer = Utils.findRequiredViewAsType(view, R.id.loginTypeContainer, "field 'loginTypeContainer'", LinearLayout.class);
        viewHolder.etEmail = Utils.findRequiredViewAsType(view, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
        viewHolder.etPassword = Utils.findRequiredViewAsType(view, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
        viewHolder.btnExecuteLogin = Utils.findRequiredViewAsType(view, R.id.btnExecuteLogin, "field 'btnExecuteLogin'", Button.class);
        viewHolder.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", Button.class);
        viewHolder.tvForgotPassword = Utils.findRequiredViewAsType(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
        viewHolder.loginContainer = Utils.findRequiredViewAsType(view, R.id.loginContainer, "field 'loginContainer'", LinearLayout.class);
        viewHolder.layoutEmail = Utils.findRequiredViewAsType(view, R.id.layoutEmail, "field 'layoutEmail'", TextInputLayout.class);
        viewHolder.layoutPassword = Utils.findRequiredViewAsType(view, R.id.layoutPassword, "field 'layoutPassword'", TextInputLayout.class);
        viewHolder.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Takes a local copy so the instance field can be cleared before the holder's own fields.
        LoginActivity.ViewHolder viewHolder = this.viewHolder;
        if (viewHolder != null) {
            // Clearing this first marks the binding as spent, so a later unbind reaches the
            // exception below.
            this.viewHolder = null;
            viewHolder.btnFacbookLogin = null;
            viewHolder.btnLogin = null;
            viewHolder.btnRegister = null;
            viewHolder.loginTypeContainer = null;
            viewHolder.etEmail = null;
            viewHolder.etPassword = null;
            viewHolder.btnExecuteLogin = null;
            viewHolder.btnBack = null;
            viewHolder.tvForgotPassword = null;
            viewHolder.loginContainer = null;
            viewHolder.layoutEmail = null;
            viewHolder.layoutPassword = null;
            viewHolder.content = null;
            return;
        }
        // Reached only when unbind is called after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
