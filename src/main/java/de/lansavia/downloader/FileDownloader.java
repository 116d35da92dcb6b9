package de.lansavia.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on the calling thread and reports start, progress, success and
 * error to an observer. The data goes to "<file>.part" and replaces the file only once complete,
 * so a failed download keeps the copy from an earlier one.
 */
class FileDownloader {

    interface DownloadObserver {
        void onDownloadStarted(URL url, File file, int bytes);

        void onProgressChanged(float progress, long timeLeft);

        void onSuccess(File file);

        void onError(Exception e);
    }

    /**
     * An interrupt of the calling thread, as AsyncTask.cancel(true) gives, ends the download with
     * an InterruptedIOException.
     */
    static void download(final String url, final String filePath, final DownloadObserver observer) {
        // A missing file name and a failing connection both end in onError, like any other
        // failure.
        final File file = new File(filePath);
        final File partFile = new File(filePath + ".part");
        HttpURLConnection connection = null;
        try {
            final URL source = new URL(url);
            connection = (HttpURLConnection) source.openConnection();
            // Only a 2xx answer is saved. Anything else goes to onError, and the file from an
            // earlier download stays as it was.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length, and onDownloadStarted receives it
            // unchanged.
            final int size = connection.getContentLength();
            observer.onDownloadStarted(source, file, size);

            final long start = System.currentTimeMillis();
            long done = 0;
            long reportedPercent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile)) {
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // This is checked once per buffer. Thread.interrupted also clears the flag, so
                    // the cancel is reported only through the exception.
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException("Download cancelled: " + url);
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Without a content length the progress is unknown, so none is reported; with
                    // one, it is reported each time it passes a whole percent, as notifications
                    // show it, not once per buffer.
                    if (size > 0 && done * 100 / size > reportedPercent) {
                        reportedPercent = done * 100 / size;
                        final float progress = (float) done / size;
                        final long elapsed = System.currentTimeMillis() - start;
                        // Time left assumes a steady rate. Half done after 10000 ms gives 10000 /
                        // 0.5 - 10000 = 10000 ms.
                        observer.onProgressChanged(progress, (long) (elapsed / progress) - elapsed);
                    }
                }
            }
            // The rename runs only after both streams are closed, so the file never holds a
            // partial download.
            if (!partFile.renameTo(file)) {
                throw new IOException("Cannot write " + filePath);
            }
            observer.onSuccess(file);
        } catch (final Exception e) {
            // This runs for every failure, a cancel included, so no .part file is left behind.
            partFile.delete();
            observer.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
