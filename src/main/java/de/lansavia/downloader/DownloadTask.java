package de.lansavia.downloader;

import android.os.AsyncTask;

class DownloadTask extends AsyncTask<Object, Object, Object> {
    final DownloaderService service;
    final String url;
    final String fileName;

    DownloadTask(final DownloaderService service, final String url, final String filename) {
        this.service = service;
        this.url = url;
        this.fileName = filename;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on the AsyncTask thread; service.listener turns every event into client messages
        // and notifications.
        FileDownloader.download(url, fileName, service.listener);
        return null;
    }
}
