package de.lansavia.downloader;

import android.os.AsyncTask;

class DownloadTask extends AsyncTask<Object, Object, Object> {
    final DownloaderService service;
    final String url;
    final String fileName;

    DownloadTask(final DownloaderService service, final String url, final String fileName) {
        this.service = service;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on the AsyncTask thread; service.listener turns every event into client messages
        // and notifications. Tasks run one after another, so the count is raised when this one
        // starts and each download keeps its own notification id until it ends.
        service.downloadCount += 1;
        FileDownloader.download(url, fileName, service.listener);
        return null;
    }
}
