/*
 * Shows a batch of messages one at a time as dialogs, then finishes. The messages come from an
 * intent extra, or from saved state after recreation, and the first dialog is posted after the
 * action_delay resource. Through onMessageAnswered, the private advance step deletes the current
 * message from MessageManager, moves currentMessageIndex on and either shows the next dialog or
 * posts the finish task. The array is removed from MessageManager in onStop and added back on
 * restore, and a failed re-add closes the activity.
 */
package eu.zalteno.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import eu.zalteno.android.R;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.dialogs.RelativeActionDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.tools.MessageManager;

import java.util.Arrays;
import java.util.List;

public class MessagesActivity extends BaseActivity {

    /**
     * Saved-state keys for the message array and the index on screen; the extra key is written by
     * createIntent and read once in onCreate.
     */
    private static final String STATE_MESSAGES = "state.messages";
    private static final String STATE_CURRENT_MESSAGE = "state.current.message";
    private static final String EXTRA_MESSAGES = "extra.messages";

    /**
     * Starts as an empty array rather than null until one is loaded.
     */
    private Message[] messages = new Message[0];
    /**
     * Index of the message whose dialog is on screen; it reaches messages.length only after the
     * last one is answered.
     */
    int currentMessageIndex = 0;

    /**
     * Packs the list into a Message array, since the extra is stored as a parcelable array and
     * read back with getParcelableArrayExtra.
     */
    public static Intent createIntent(Context context, List<Message> messages) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra(EXTRA_MESSAGES, messages.toArray(new Message[messages.size()]));
        return intent;
    }

    // Gives the dialog listeners of this package access to the private advance step.
    static void onMessageAnswered(MessagesActivity activity, boolean needsGreaterDelay) {
        activity.advanceToNextMessage(needsGreaterDelay);
    }

    /**
     * Removes the answered message and steps on: with 3 messages, answering index 2 makes the
     * index 3, which equals the length, so the finish task is posted after action_delay instead of
     * a fourth dialog.
     */
    private void advanceToNextMessage(boolean needsGreaterDelay) {
        // Deletion uses the index before the increment, so it removes the message whose dialog was
        // just answered.
        MessageManager.getInstance().deleteMessage(this, messages[currentMessageIndex]);
        currentMessageIndex++;

        if (currentMessageIndex == messages.length) {
            new Handler().postDelayed(new MessagesFinishTask(this), getResources().getInteger(R.integer.action_delay));
        } else {
            showMessage(currentMessageIndex);
        }
    }

    /**
     * Builds the dialog for one message by its type; the three relative-action cases also pass the
     * message itself, and every case sets its listener before show so the answer comes back to
     * this activity.
     */
    final void showMessage(int messageIndex) {
        Message message = messages[messageIndex];
        switch (message.getType()) {
            case DEATH_NOTIFICATION:
                RelativeActionDialogFragment deathNotificationDialog = RelativeActionDialogFragment.newInstance(message.getType(),
                        message.getTitle(),
                        message.getContent(),
                        message.getSender(),
                        BaseDialogFragment.ButtonStyle.EMBER,
                        true,
                        message);
                deathNotificationDialog.setListener(relativeActionListener);
                deathNotificationDialog.show(getSupportFragmentManager(), "relative_action_dialog_1");
                break;
            case INVITATION:
                RelativeActionDialogFragment invitationDialog = RelativeActionDialogFragment.newInstance(message.getType(),
                        message.getTitle(),
                        message.getContent(),
                        message.getSender(),
                        BaseDialogFragment.ButtonStyle.ACCENT,
                        true,
                        message);
                invitationDialog.setListener(relativeActionListener);
                invitationDialog.show(getSupportFragmentManager(), "relative_action_dialog_1");
                break;
            // Plain messages get only an OK label, with null for the second label.
            case OTHER:
                YesNoDialogFragment otherMessageDialog = YesNoDialogFragment.newInstance(message.getTitle(),
                        message.getContent(),
                        getString(R.string.small_ok),
                        null,
                        BaseDialogFragment.ButtonStyle.ACCENT);
                otherMessageDialog.setListener(okListener);
                otherMessageDialog.show(getSupportFragmentManager(), "yes_no_dialog_2");
                break;
            case INVITATION_ACCEPT:
                RelativeActionDialogFragment invitationAcceptDialog = RelativeActionDialogFragment.newInstance(message.getType(),
                        message.getTitle(),
                        message.getContent(),
                        message.getSender(),
                        BaseDialogFragment.ButtonStyle.ACCENT,
                        false,
                        message);
                invitationAcceptDialog.setListener(relativeActionListener);
                invitationAcceptDialog.show(getSupportFragmentManager(), "relative_action_dialog_1");
                break;
            case DEATH_ACCEPTED_REFUSED:
                YesNoDialogFragment deathAcceptedRefusedDialog = YesNoDialogFragment.newInstance(message.getTitle(),
                        message.getContent(),
                        getString(R.string.confirm_dead),
                        getString(R.string.confirm_live),
                        BaseDialogFragment.ButtonStyle.EMBER);
                deathAcceptedRefusedDialog.setListener(deathConfirmListener);
                // Not cancelable, so back or an outside touch cannot dismiss it without an answer.
                deathAcceptedRefusedDialog.setCancelable(false);
                deathAcceptedRefusedDialog.show(getSupportFragmentManager(), "yes_no_dialog_1");
                break;
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_messages;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return 0;
    }

    /**
     * Created during construction, before onCreate, each holding this activity so dialog answers
     * can call back into it.
     */
    private RelativeActionDialogFragment.RelativeActionListener relativeActionListener = new MessagesRelativeActionListener(this);
    private YesNoDialogFragment.YesNoListener deathConfirmListener = new MessagesDeathConfirmListener(this);
    private YesNoDialogFragment.YesNoListener okListener = new MessagesYesNoListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved array and index win over the intent extra, so the user resumes
        // at the same message.
        if (savedInstanceState != null) {
            Parcelable[] saved = savedInstanceState.getParcelableArray(STATE_MESSAGES);
            // Bundles return Parcelable[], so the array is copied into a Message[] of the same
            // length.
            messages = Arrays.copyOf(saved, saved.length, Message[].class);
            currentMessageIndex = savedInstanceState.getInt(STATE_CURRENT_MESSAGE);
            // The messages were removed from MessageManager in onStop, so they are added back
            // here; a false result closes the activity.
            if (!MessageManager.getInstance().addMessages(messages)) {
                finish();
                return;
            }
        } else {
            Parcelable[] extra = getIntent().getParcelableArrayExtra(EXTRA_MESSAGES);
            if (extra == null) {
                finish();
                return;
            }
            messages = new Message[extra.length];
            for (int i = 0; i < extra.length; i++) {
                messages[i] = (Message) extra[i];
            }
        }
        // An empty array from either source closes the activity, since showMessage(0) would find
        // no element.
        if (messages.length == 0) {
            finish();
            return;
        }
        // The first dialog appears only after the action_delay resource, through MessagesShowTask.
        new Handler().postDelayed(new MessagesShowTask(this), getResources().getInteger(R.integer.action_delay));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArray(STATE_MESSAGES, messages);
        outState.putInt(STATE_CURRENT_MESSAGE, currentMessageIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the addMessages call on restore in onCreate.
        MessageManager.getInstance().removeMessages(messages);
    }
}
