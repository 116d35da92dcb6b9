/*
 * Screen for changing the password. Both the save menu item and the editor action on the repeat
 * field lead to submit. submit validates the three fields locally, then shows a spinner and sends
 * the old and new password through the API client, and ChangePasswordCallback handles the outcome.
 * The result starts as RESULT_CANCELED, so leaving without saving reports a cancel.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;

public class ChangePasswordActivity extends BaseActivity
{
	private ViewHolder viewHolder;

	private void bindListeners()
	{
		viewHolder.etNewPasswordRepeat.setOnEditorActionListener(new ChangePasswordEditorListener(this));
	}

	/**
	 * Clears all old errors first, then runs both checks without stopping early. Example: old
	 * empty, new "a", repeat "b" puts userpw_needed on the old field and password_dont_match on
	 * the repeat field, and returns false.
	 */
	private boolean validateInputs()
	{
		boolean valid = true;

		clearError(viewHolder.etOldPassword);
		clearError(viewHolder.etNewPassword);
		clearError(viewHolder.etNewPasswordRepeat);

		final String oldPwd = viewHolder.etOldPassword.getEditableText().toString();
		final String newPwd = viewHolder.etNewPassword.getEditableText().toString();
		final String newPwdRepeat = viewHolder.etNewPasswordRepeat.getEditableText().toString();

		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdRepeat))
		{
			// The error for any empty field is always shown on the old-password field.
			showError(viewHolder.etOldPassword, getString(R.string.userpw_needed));
			valid = false;
		}

		if (!newPwd.equals(newPwdRepeat))
		{
			showError(viewHolder.etNewPasswordRepeat, getString(R.string.password_dont_match));
			valid = false;
		}

		return valid;
	}

	public static Intent createIntent(final Context context)
	{
		return new Intent(context, ChangePasswordActivity.class);
	}

	private void clearError(final TextInputEditText editText)
	{
		// Looks two parents up for the TextInputLayout; if the view is nested any other way,
		// nothing happens.
		final View inputContainer = (View) editText.getParent().getParent();
		if (inputContainer instanceof TextInputLayout)
		{
			final TextInputLayout inputLayout = (TextInputLayout) inputContainer;
			inputLayout.setErrorEnabled(false);
			inputLayout.setError(null);
		}
	}

	private void showError(final TextInputEditText editText, final String message)
	{
		final View inputContainer = (View) editText.getParent().getParent();
		if (inputContainer instanceof TextInputLayout)
		{
			final TextInputLayout inputLayout = (TextInputLayout) inputContainer;
			// Keeps the first message a field receives; this is why validateInputs must clear
			// errors before it checks.
			if (inputLayout.getError() == null)
			{
				inputLayout.setErrorEnabled(true);
				inputLayout.setError(message);
			}
		}
	}

	final void submit()
	{
		if (validateInputs())
		{
			showProgress("", getString(R.string.updating));
			// The repeat value is sent as the new password; validation has already made it equal
			// to the new field.
			getApiClient().changePassword(viewHolder.etOldPassword.getEditableText().toString(), viewHolder.etNewPasswordRepeat.getEditableText().toString(), new ChangePasswordCallback(this));
		}
	}

	private boolean isSaveVisible()
	{
		return true;
	}

	private void setupViews()
	{
	}

	@Override
	void initViews(final Bundle savedInstanceState)
	{
		// super runs first so the base holder, toolbar and title are set up before this screen
		// binds its own fields.
		super.initViews(savedInstanceState);

		viewHolder = new ViewHolder(this);

		bindListeners();
		setupViews();
		setResult(RESULT_CANCELED);
	}

	@Override
	int getLayoutResId()
	{
		return R.layout.activity_change_password;
	}

	@Override
	int getMenuResId()
	{
		return R.menu.menu_change_password;
	}

	@Override
	int getTitleResId()
	{
		return R.string.activity_title_change_password;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final boolean result = super.onCreateOptionsMenu(menu);
		// Expects menu_change_password to contain menu_save; otherwise findItem returns null and
		// this line throws.
		menu.findItem(R.id.menu_save).setVisible(isSaveVisible());
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item.getItemId() == R.id.menu_save)
		{
			submit();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	static class ViewHolder
	{
		@BindView(R.id.etOldPassword)
		TextInputEditText etOldPassword;
		@BindView(R.id.etNewPassword)
		TextInputEditText etNewPassword;
		@BindView(R.id.etNewPasswordRepeat)
		TextInputEditText etNewPasswordRepeat;

		ViewHolder(Activity activity)
		{
			ButterKnife.bind(this, activity);
		}
	}
}
