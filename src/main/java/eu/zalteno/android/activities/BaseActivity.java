/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout, binds the optional
 * toolbar, progress bar, content, appbar and refresh views through ViewHolder, then applies the
 * title; subclasses supply layout, menu and title ids through three abstract getters. Shared
 * helpers show spinners and error, yes/no and message dialogs, and hide or show content around
 * child screens started with request code 34 or 35. onStart/onStop open and close the API client
 * and the session receiver, and onResume/onPause handle the new-message receiver. On resume after
 * a stop, reLogin runs. Every start-activity override adds a slide-in-from-right transition, and
 * back adds the reverse.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ApiError;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.dialogs.RatingDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.tools.DebugLog;
import eu.zalteno.android.tools.FacebookManager;
import eu.zalteno.android.tools.KeyboardHelper;
import eu.zalteno.android.tools.LaunchCounter;
import eu.zalteno.android.tools.MenuController;
import eu.zalteno.android.tools.MessageManager;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.ViewVisibilityHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity
{
	/**
	 * All five views are bound optionally, so each user of them checks for null and layouts may
	 * leave any of them out.
	 */
	public static class ViewHolder
	{
		@BindView(R.id.toolbar) public Toolbar toolbar;
		@BindView(R.id.progressBar) public ProgressBar progressBar;
		@BindView(R.id.content) ViewGroup content;
		@BindView(R.id.appbar) View appbar;
		@BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;

		ViewHolder(Activity activity)
		{
			ButterKnife.bind(this, activity);
		}
	}

	private static final String TAG = BaseActivity.class.getSimpleName();

	public int mode = 1;

	/**
	 * Static, so it is shared by every BaseActivity: onStop sets it and onPause clears it. Going
	 * from A to B runs A.onPause (false), B.onResume (no reLogin), then A.onStop (true). Coming
	 * back from the background runs onStop (true) then onResume, so only that case calls reLogin.
	 */
	private static boolean wasStopped;

	private static int resumeCount;

	/**
	 * Built once per instance in the constructor. It is opened in each onStart and closed in each
	 * onStop, so the same client is reused across start/stop cycles.
	 */
	private ZalteNoClient apiClient;

	/**
	 * Maps item id to item for the last inflated options menu; it stays empty until
	 * onCreateOptionsMenu runs with a non-zero menu id.
	 */
	private Map<Integer, MenuItem> menuItems = new HashMap<>();
	/**
	 * Non-null only while a spinner dialog from showProgressDialog is showing.
	 */
	private ProgressDialog progressDialog;
	private ViewHolder holder;
	/**
	 * Both receivers are created once per instance, so the same objects that are registered can
	 * later be unregistered.
	 */
	private final SessionManager.LoginStateReceiver sessionListener = new BaseSessionListener(this);
	private final BroadcastReceiver messageReceiver = new NewMessageReceiver(this);

	public BaseActivity()
	{
		apiClient = new ZalteNoClient(this);
	}

	protected void showServerError(final int statusCode, final int errorCode, final String defaultMessage)
	{
		showServerErrorWithRetry(statusCode, errorCode, defaultMessage, null, 0);
	}

	protected void showServerError(final int statusCode, final int errorCode, final String defaultMessage, final RetryListener listener)
	{
		showServerErrorWithRetry(statusCode, errorCode, defaultMessage, listener, 0);
	}

	/**
	 * A NOT_ALLOWED status shows a login prompt instead of an error; a zero finishModes is what the
	 * two shorter overloads pass.
	 */
	protected void showServerErrorWithRetry(final int statusCode, final int errorCode, final String defaultMessage, final RetryListener listener, final int finishModes)
	{
		// Only the two error-dialog branches use this listener; it receives finishModes, so the
		// caller can have the activity finished when the dialog closes.
		final YesNoDialogFragment.YesNoListener callback = new ActivityFinishDialogListener(this, finishModes);

		// This branch ignores both the retry listener and finishModes and offers a login dialog
		// routed to LoginRedirectDialogListener.
		if (statusCode == ApiError.NOT_ALLOWED.getCode())
		{
			final YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(getString(R.string.login_needed), getString(R.string.testuser_register), getString(R.string.cancel),
					getString(R.string.menu_login), BaseDialogFragment.ButtonStyle.ACCENT);
			newFragment.setListener(new LoginRedirectDialogListener(this));
			newFragment.show(getSupportFragmentManager(), "dialog_yes_no");
		}
		else if (statusCode == ApiError.NO_CONNECTION.getCode())
			showRetryErrorDialog(getString(R.string.error), getString(R.string.error_no_connection), callback, listener);
		else
			showRetryErrorDialog(getString(R.string.error), TextUtils.isEmpty(defaultMessage) ? getString(R.string.unknown_error) : defaultMessage, callback, listener);
	}

	/**
	 * Must run before any method that reads holder, such as getToolbar, hideContent or
	 * showProgressBar, or those calls will throw NullPointerException. Subclasses that override it
	 * call super first.
	 */
	void initViews(final Bundle savedInstanceState)
	{
		holder = new ViewHolder(this);
		if (holder.toolbar != null)
		{
			setSupportActionBar(holder.toolbar);
			// getSupportActionBar is non-null here because the toolbar was installed just above.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// A title id of 0 means the subclass sets no title.
		if (getTitleResId() != 0)
			setTitle(getTitleResId());
	}

	protected void showProgress(final String title, final String message)
	{
		showProgressDialog(title, message, false, null);
	}

	protected void showErrorDialog(final String title, final String message, final YesNoDialogFragment.YesNoListener listener)
	{
		showRetryErrorDialog(title, message, listener, null);
	}

	protected void showRetryErrorDialog(final String title, final String message, final YesNoDialogFragment.YesNoListener listener, final RetryListener retryListener)
	{
		if (isFinishing())
			return;

		final YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(title, message, retryListener != null ? getString(R.string.retry) : null, getString(R.string.ok),
				BaseDialogFragment.ButtonStyle.EMBER);
		newFragment.setListener(new ErrorDialogListener(this, retryListener, listener));
		newFragment.show(getSupportFragmentManager(), "dialog_error");
	}

	protected void showYesNoDialog(final String title, final String message, final YesNoDialogFragment.YesNoListener listener, final BaseDialogFragment.ButtonStyle style)
	{
		if (isFinishing())
			return;

		final YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(title, message, getString(R.string.no), getString(R.string.yes), style);
		newFragment.setListener(listener);
		newFragment.show(getSupportFragmentManager(), "dialog_yes_no");
	}

	protected void showProgressDialog(final String title, final String message, final boolean cancelable, final DialogInterface.OnCancelListener onCancelListener)
	{
		if (isFinishing())
			return;

		// At most one spinner exists: a call while one is showing is ignored, even when its title
		// or message differs.
		if (progressDialog == null)
		{
			progressDialog = ProgressDialog.show(this, title, message, true, cancelable, onCancelListener);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}

	/**
	 * Hides the content, then starts MessagesActivity with request 34; onActivityResult shows the
	 * content again and calls onResultReceived.
	 */
	public void openMessages(final List<Message> messages, final boolean isSubActivity)
	{
		hideContent();
		final Intent intent = MessagesActivity.createIntent(this, messages);
		// setFlags replaces any flags the intent already carried rather than adding to them.
		if (isSubActivity)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intent, 34);
	}

	/**
	 * Returns null for ids that are not in the last inflated menu, or when called before the menu
	 * exists.
	 */
	protected MenuItem getMenuItem(final int id)
	{
		return menuItems.get(id);
	}

	public void showMessageDialog(final String title, final String message, final YesNoDialogFragment.YesNoListener listener)
	{
		if (isFinishing())
			return;

		final YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(title, message, null, getString(R.string.ok), BaseDialogFragment.ButtonStyle.ACCENT);
		newFragment.setListener(listener);
		newFragment.show(getSupportFragmentManager(), "dialog_message");
	}

	protected void showAccentYesNoDialog(final String title, final String message, final YesNoDialogFragment.YesNoListener listener)
	{
		showYesNoDialog(title, message, listener, BaseDialogFragment.ButtonStyle.ACCENT);
	}

	public void showRatingIfNeeded()
	{
		// Shows the rating dialog only when LaunchCounter returns true for this launch.
		if (LaunchCounter.consumeLaunchMilestone(this))
		{
			RatingDialogFragment.newInstance().show(getSupportFragmentManager(), "rating");
		}
	}

	abstract int getLayoutResId();

	protected ZalteNoClient getApiClient()
	{
		return apiClient;
	}

	/**
	 * Return 0 for a screen without an options menu.
	 */
	abstract int getMenuResId();

	/**
	 * Returns null if the layout has no refreshLayout.
	 */
	protected SwipeRefreshLayout getRefreshLayout()
	{
		return holder.refreshLayout;
	}

	abstract int getTitleResId();

	public Toolbar getToolbar()
	{
		return holder.toolbar;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Requests 34 and 35 both restore the content hidden before the launch, but only 34, from
		// openMessages, triggers onResultReceived.
		if (requestCode == 34 || requestCode == 35)
		{
			showContent();
			if (requestCode == 34)
				onResultReceived();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The reverse slide is applied after super, so it animates the return to the previous
		// screen.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());

		initViews(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		if (getMenuResId() != 0)
		{
			getMenuInflater().inflate(getMenuResId(), menu);
			// The map is rebuilt on every inflation, so items from an earlier menu do not remain.
			// It holds only top-level items, because menu.getItem does not reach into submenus.
			menuItems.clear();

			for (int i = 0; i < menu.size(); i++)
			{
				final MenuItem item = menu.getItem(i);
				menuItems.put(item.getItemId(), item);
			}
		}

		// Before Lollipop, menu icons are tinted white by hand.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			MenuController.applyMenuIconColor(this, menu, ContextCompat.getColor(this, R.color.white));
		// Returns true even with no menu id, so the menu is still shown, for example for subclass
		// items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		// Returning false lets subclasses handle their own items first and fall back to super, as
		// ChangePasswordActivity does.
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		resumeCount--;
		wasStopped = false;
		// Paired with the registration in onResume, so new-message broadcasts reach this screen
		// only while it is in the foreground.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		resumeCount++;
		// True only when onStop ran with no onPause after it, meaning the app came back from the
		// background.
		if (wasStopped)
			reLogin();

		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("action.new.message"));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		apiClient.onStart();
		// The session listener is registered under both intent filters returned by
		// LoginStateReceiver; one unregisterReceiver call in onStop removes both.
		LocalBroadcastManager.getInstance(this).registerReceiver(sessionListener, SessionManager.LoginStateReceiver.getIntentFilters()[0]);
		LocalBroadcastManager.getInstance(this).registerReceiver(sessionListener, SessionManager.LoginStateReceiver.getIntentFilters()[1]);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		wasStopped = true;

		apiClient.close();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionListener);
	}

	protected void hideContent()
	{
		if (holder.appbar != null)
			ViewVisibilityHelper.hide(holder.appbar);
		if (holder.content != null)
			ViewVisibilityHelper.hide(holder.content);
	}

	/**
	 * Also stops the swipe-refresh spinner, which showProgressBar never starts.
	 */
	protected void hideProgressBar()
	{
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.GONE);
		else
			DebugLog.logInfo(TAG, "No ProgressBar available in: " + getClass().getSimpleName());

		if (holder.refreshLayout != null)
			holder.refreshLayout.setRefreshing(false);
	}

	protected void hideProgressDialog()
	{
		// Does nothing once the activity is finishing, so it must be called before finish for the
		// dialog to be dismissed and cleared.
		if (isFinishing())
			return;

		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void reLogin()
	{
		// MessagesActivity is excluded from the message reload; the Facebook cache is cleared
		// before the session is renewed.
		if (!(this instanceof MessagesActivity))
			MessageManager.getInstance().loadMessages(this, false);
		FacebookManager.getInstance().clearCache();
		SessionManager.getInstance().reLogin(this);
	}

	/**
	 * This override and every start override below apply the forward slide right after the
	 * platform call returns.
	 */
	@Override
	public void startActivity(final Intent intent)
	{
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivity(final Intent intent, final @Nullable Bundle options)
	{
		super.startActivity(intent, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode, final @Nullable Bundle options)
	{
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityFromChild(final @NonNull Activity child, final Intent intent, final int requestCode)
	{
		super.startActivityFromChild(child, intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityFromChild(final @NonNull Activity child, final Intent intent, final int requestCode, final @Nullable Bundle options)
	{
		super.startActivityFromChild(child, intent, requestCode, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityFromFragment(final @NonNull Fragment fragment, final Intent intent, final int requestCode)
	{
		super.startActivityFromFragment(fragment, intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityFromFragment(final @NonNull Fragment fragment, final Intent intent, final int requestCode, final @Nullable Bundle options)
	{
		super.startActivityFromFragment(fragment, intent, requestCode, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startActivityFromFragment(final androidx.fragment.app.Fragment fragment, final Intent intent, final int requestCode)
	{
		super.startActivityFromFragment(fragment, intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public boolean startActivityIfNeeded(final @NonNull Intent intent, final int requestCode)
	{
		// The transition is applied even when the result is false.
		final boolean result = super.startActivityIfNeeded(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		return result;
	}

	@Override
	public boolean startActivityIfNeeded(final @NonNull Intent intent, final int requestCode, final @Nullable Bundle options)
	{
		final boolean result = super.startActivityIfNeeded(intent, requestCode, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		return result;
	}

	@Override
	public void startIntentSenderFromChild(final Activity child, final IntentSender intent, final int requestCode, final @Nullable Intent fillInIntent, final int flagsMask, final int flagsValues, final int extraFlags) throws IntentSender.SendIntentException
	{
		super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void startIntentSenderFromChild(final Activity child, final IntentSender intent, final int requestCode, final @Nullable Intent fillInIntent, final int flagsMask, final int flagsValues, final int extraFlags, final @Nullable Bundle options) throws IntentSender.SendIntentException
	{
		super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public boolean startNextMatchingActivity(final @NonNull Intent intent)
	{
		final boolean result = super.startNextMatchingActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		return result;
	}

	@Override
	public boolean startNextMatchingActivity(final @NonNull Intent intent, @Nullable final Bundle options)
	{
		final boolean result = super.startNextMatchingActivity(intent, options);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		return result;
	}

	/**
	 * Hook for subclasses, called only when a request-34 launch from openMessages returns; empty
	 * by default.
	 */
	protected void onResultReceived()
	{
	}

	protected void showContent()
	{
		if (holder.appbar != null)
			ViewVisibilityHelper.show(holder.appbar);
		if (holder.content != null)
			ViewVisibilityHelper.show(holder.content);
	}

	/**
	 * Unlike showContent, this leaves the appbar untouched and first hides the keyboard from the
	 * content view.
	 */
	protected void showContentImmediately()
	{
		if (holder.content != null)
		{
			KeyboardHelper.hideKeyboard(holder.content, true);
			ViewVisibilityHelper.show(holder.content);
		}
	}

	protected void showProgressBar()
	{
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.VISIBLE);
		else
			DebugLog.logInfo(TAG, "No ProgressBar available in: " + getClass().getSimpleName());
	}

	/**
	 * Given to the error dialogs; when it is non-null, showRetryErrorDialog adds a retry button
	 * and passes the listener to ErrorDialogListener.
	 */
	public interface RetryListener
	{
		void onRetry();
	}
}
