/*
 * Client-side handle that starts downloads in DownloaderService and receives their events over a
 * Messenger, passing each one to the listeners in the listeners list. download starts the service
 * and then binds. On connect, DownloaderConnection registers clientMessenger with code 1, and
 * unbind sends code 2 before unbinding. ReplyHandler decodes codes 3 to 7 and keeps the
 * downloading flag current, setting it on start and clearing it on cancel, error or success.
 */
package de.lansavia.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadClient {
    static final String LOG_TAG = "b";

    /**
     * Set by DownloaderConnection when the service connects. It is null before that and again
     * after a disconnect.
     */
    Messenger service = null;

    private boolean bound = false;

    /**
     * The reply address given to the service. Its Handler is bound to the Looper of the thread
     * that constructs this client, so listener callbacks run on that thread.
     */
    final Messenger clientMessenger = new Messenger(new ReplyHandler());

    /**
     * A copy-on-write list lets a listener add or remove listeners while an event is being
     * dispatched, with no ConcurrentModificationException.
     */
    private List<DownloadListener> listeners =
            new CopyOnWriteArrayList<>();

    private ServiceConnection connection;

    private Context context;
    boolean debug = false;

    private boolean downloading = false;

    public DownloadClient(Context context) {
        this.connection = new DownloaderConnection(this);
        this.context = context;
    }

    public interface DownloadListener {

        void onStarted(URL url,File saveAs, int size);

        void onFinished(boolean success, File file, Exception e);

        void onCancelled();

        void onProgress(float progress, long timeLeft);
    }

    /**
     * The service starts with notifications off, no callback class and the current debug flag.
     * Binding is what registers for events, and events sent before that registration reach no
     * client.
     */
    public void download(final String url, final String file) {
        downloading = true;
        DownloaderService.start(context, url, file, false, null, debug);
        bind();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void bind() {
        context.bindService(new Intent(context, DownloaderService.class), connection, Context.BIND_AUTO_CREATE);
        // Set as soon as the bind is requested, not when the connection completes, so unbind may
        // run while service is still null and then only calls unbindService.
        bound = true;
    }

    public void unbind() {
        if (bound) {
            if (service != null) {
                try {
                    // Code 2 removes this client's messenger from the service's list. A
                    // RemoteException means the service is already gone, so there is nothing to
                    // deregister.
                    final Message msg = Message.obtain(null, 2);
                    msg.replyTo = clientMessenger;
                    service.send(msg);
                } catch (final RemoteException ignored) {
                    // noop
                }
            }
            context.unbindService(connection);
            bound = false;
        }
    }

    private class ReplyHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 3:
                    if (debug) {
                        Log.d(LOG_TAG, "onStarted()");
                    }
                    downloading = true;
                    for (DownloadListener listener : listeners)
                        listener.onStarted((URL) msg.getData().getSerializable("extra.url"), (File) msg.getData().getSerializable("extra.file"), msg.getData().getInt("extra.size"));
                    break;
                case 7:
                    if (debug) {
                        Log.d(LOG_TAG, "onCancelled()");
                    }
                    downloading = false;
                    for (DownloadListener listener : listeners)
                        listener.onCancelled();
                    break;
                case 6:
                    if (debug) {
                        Log.d(LOG_TAG, "onError()");
                    }
                    downloading = false;
                    for (DownloadListener listener : listeners)
                        listener.onFinished(false, null, new Exception(msg.getData().getString("extra.exception")));
                    break;
                case 4:
                    if (debug) {
                        Log.d(LOG_TAG, "onProgressChanged()");
                    }
                    for (DownloadListener listener : listeners)
                        listener.onProgress(msg.getData().getFloat("extra.progress"), msg.getData().getLong("extra.time.left"));
                    break;
                case 5:
                    if (debug) {
                        Log.d(LOG_TAG, "onSuccess()");
                    }
                    downloading = false;
                    for (DownloadListener listener : listeners)
                        listener.onFinished(true, (File) msg.getData().getSerializable("extra.file"), null);
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    }
}
