/*
 * Reloads the message list for its activity on each broadcast. BaseActivity registers it for
 * "action.new.message" only between onResume and onPause.
 */
package eu.zalteno.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.zalteno.android.tools.MessageManager;

class NewMessageReceiver extends BroadcastReceiver {
  final BaseActivity activity;

  NewMessageReceiver(final BaseActivity activity) {
    super();
    this.activity = activity; 
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    MessageManager.getInstance().loadMessages(activity, false);
  }
}
