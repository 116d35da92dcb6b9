/*
 * Turns the download events reported by FileDownloader into work for DownloaderService. Each
 * callback can write a debug log line, can update a notification, and sends a Bundle to the bound
 * clients through sendToClients under a message code: 3 for started, 4 for progress, 5 for success
 * and 6 for error. onDownloadStarted records the output file, and the later callbacks use it for
 * notification titles, so it has to run first. The progress notification uses the id
 * downloadCount, and the result notification uses downloadCount+1000.
 */
package de.lansavia.downloader;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.URL;

class DownloadCallbacks
        implements FileDownloader.DownloadObserver {
    /**
     * Set by onDownloadStarted and then read by each later callback for the notification title, so
     * it stays null until a download has started.
     */
    File outputFile;
    final DownloaderService service;

    DownloadCallbacks(final DownloaderService service) {
        this.service = service;
    }

    @Override
    public void onDownloadStarted(final URL url, final File file, final int bytes) {
        this.outputFile = file;
        if (service.debuggable) {
            Log.d(DownloaderService.LOG_TAG, String.format("onDownloadStarted(%s, %d)", url.toString(), bytes));
        }
        if (service.notificated) {
            NotificationHelper.showProgress(service, service.downloadCount, outputFile.getName(), "Downloading", 0);
        }

        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra.url", url);
        bundle.putSerializable("extra.file", file);
        bundle.putInt("extra.size", bytes);
        service.sendToClients(3, bundle);
    }

    @Override
    public void onProgressChanged(final float progress, final long timeLeft) {
        if (service.debuggable) {
            Log.d(DownloaderService.LOG_TAG, String.format("onProgressChanged(%.2f)", progress));
        }
        if (service.notificated) {
            // The cast truncates, so a progress of 0.425 shows as 42 percent.
            NotificationHelper.showProgress(service, service.downloadCount, outputFile.getName(), "Downloading", (int) (progress * 100));
        }

        final Bundle bundle = new Bundle();
        bundle.putFloat("extra.progress", progress);
        bundle.putLong("extra.time.left", timeLeft);
        service.sendToClients(4, bundle);
    }

    @Override
    public void onSuccess(final File file) {
        if (service.debuggable) {
            Log.d(DownloaderService.LOG_TAG, String.format("onSuccess: %s", file.getAbsolutePath()));
        }
        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra.file", file);
        // Clients are told before the notification changes, and the same bundle goes into the
        // success notification for callbackClass.
        service.sendToClients(5, bundle);
        if (service.notificated) {
            NotificationHelper.cancel(service, service.downloadCount);
            // The progress notification under downloadCount was cancelled just above, and the
            // result gets its own id, so download 3 shows progress under 3 and its result under
            // 1003.
            NotificationHelper.showSuccess(service, service.downloadCount+1000, outputFile.getName(), "successfully downloaded", service.callbackClass, bundle);
        }
    }

    @Override
    public void onError(final Exception e) {
        if (service.notificated) {
            // This runs before the interruption check so that a cancelled download still removes
            // its progress notification.
            NotificationHelper.cancel(service, service.downloadCount);
        }
        // An interrupted download is a cancellation, not an error.
        if ((e instanceof InterruptedIOException) || (e instanceof InterruptedException)) {
            return;
        }
        if (service.debuggable) {
            Log.d(DownloaderService.LOG_TAG, String.format("onError(%s)", e.getMessage()));
        }
        final Bundle bundle = new Bundle();
        bundle.putString("extra.exception", e.getMessage());
        service.sendToClients(6, bundle);
        if (service.notificated) {
            NotificationHelper.showError(service, service.downloadCount+1000, outputFile.getName(), "Download failed!", service.callbackClass, bundle);
        }
    }
}
