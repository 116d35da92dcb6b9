/*
 * IntentService that runs downloads requested through start intents and passes their events to
 * bound clients over Messengers. start packs the URL, file name and flags into an intent.
 * onHandleIntent copies the flags into fields that DownloadCallbacks reads and launches a
 * DownloadTask. IncomingHandler handles code 1 to register a client, code 2 to unregister one and
 * code 7 to cancel, while DownloadCallbacks sends codes 3 to 6 and cancelDownload sends 7.
 */
package de.lansavia.downloader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;

public class DownloaderService extends IntentService {
    static final String LOG_TAG = "DownloaderService";

    /**
     * Touched by IncomingHandler and by sendToClients, which DownloadCallbacks calls from the
     * download's background thread, so both hold the service's lock while they use it.
     */
    private final ArrayList<Messenger> clients = new ArrayList<>();
    /**
     * Its binder is what onBind returns, so every message a client sends arrives at
     * IncomingHandler.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler());
    /**
     * Holds only the most recent task, and cancelDownload acts on that one.
     */
    private AsyncTask<Object, Object, Object> downloadTask;

    /**
     * Together with the three fields below, this is state that DownloadCallbacks reads.
     * downloadCount is raised by each DownloadTask and serves as the notification id.
     */
    boolean debuggable = false;
    boolean notificated = false;
    Class callbackClass = null;
    int downloadCount = 0;

    final FileDownloader.DownloadObserver listener = new DownloadCallbacks(this);

    public DownloaderService() {
        super("DownloaderService");
    }

    // Clients whose messenger is gone are dropped from the list.
    synchronized void sendToClients(int what, Bundle data) {
        // Runs from the end so that remove(i) only shifts entries already visited. For example,
        // with three clients where index 2 fails, indexes 1 and 0 are still sent to.
        for (int i = clients.size() - 1; i >= 0; i--) {
            try {
                // Each client gets a fresh Message, since a sent Message cannot be reused, but all
                // of them share the same data Bundle.
                final Message msg = Message.obtain(null, what, 0, 0);
                msg.setData(data);
                clients.get(i).send(msg);
            } catch (final RemoteException e) {
                clients.remove(i);
            }
        }
    }

    public static void start(final Context context, final String url, final String file, final boolean notificated, final Class callbackClass, final boolean debuggable) {
        final Intent intent = new Intent(context, DownloaderService.class);
        intent.setAction("de.lansavia.downloader.action.download");
        intent.putExtra("extra.url", url);
        intent.putExtra("extra.file", file);
        intent.putExtra("extra.debuggable", debuggable);
        if (callbackClass != null) {
            intent.putExtra("extra.class", callbackClass);
        }
        intent.putExtra("extra.notificated", notificated);
        context.startService(intent);
    }

    private void startDownload(final String url, final String filename) {
        // Replaces the earlier reference, so a cancel request reaches only the latest task.
        downloadTask = new DownloadTask(this, url, filename).execute();
    }

    private void cancelDownload() {
        // The isCancelled check makes a repeated cancel request broadcast code 7 only once for
        // each task.
        if ((downloadTask != null) && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
            // cancel(true) interrupts the task's thread. Because DownloadCallbacks.onError stays
            // silent on interruption errors, this message is what tells clients about the
            // cancellation.
            sendToClients(7, null);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return messenger.getBinder();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if ((intent != null) && "de.lansavia.downloader.action.download".equals(intent.getAction())) {
            // Both flags are overwritten by each intent, while callbackClass is replaced only when
            // the extra is present and otherwise keeps its earlier value.
            debuggable = intent.getBooleanExtra("extra.debuggable", false);
            notificated = intent.getBooleanExtra("extra.notificated", false);
            if (intent.hasExtra("extra.class")) {
                callbackClass = (Class) intent.getSerializableExtra("extra.class");
            }
            startDownload(intent.getStringExtra("extra.url"), intent.getStringExtra("extra.file"));
        }
    }

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Locks the service instance, the same lock that synchronized sendToClients
                    // holds on the download thread.
                    synchronized (DownloaderService.this) {
                        clients.add(msg.replyTo);
                    }
                    break;
                case 2:
                    synchronized (DownloaderService.this) {
                        // Messenger equality compares the underlying binders, so the client's
                        // reply messenger matches the entry it registered with code 1.
                        clients.remove(msg.replyTo);
                    }
                    break;
                case 7:
                    cancelDownload();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
