/*
 * Connects a DownloadClient to DownloaderService. On connect it wraps the binder in a Messenger,
 * stores it on the owner and registers the owner's clientMessenger with code 1, which starts the
 * flow of events. On disconnect it clears that reference.
 */
package de.lansavia.downloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

class DownloaderConnection
        implements ServiceConnection {
    final DownloadClient owner;

    DownloaderConnection(final DownloadClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        // Stored before registering so that unbind can later send the matching code 2 through it.
        owner.service = new Messenger(service);
        try {
            final Message msg = Message.obtain(null, 1);
            msg.replyTo = owner.clientMessenger;
            owner.service.send(msg);
        } catch (final RemoteException ignored) {
            // noop
        }

        if (owner.debug) {
            Log.d(DownloadClient.LOG_TAG, "onServiceConnected()");
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        // With the reference cleared, DownloadClient.unbind skips the deregistration message and
        // only unbinds.
        owner.service = null;

        if (owner.debug) {
            Log.d(DownloadClient.LOG_TAG, "onServiceDisconnected()");
        }
    }
}
