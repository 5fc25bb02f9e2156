/* Stand-in for Fetch 2's download (see Fetch): one request's state as its listeners hear of it. */
package com.tonyodev.fetch2;

import java.util.concurrent.Future;

import okhttp3.Call;

public class Download {

    final Request request;
    volatile int progress = -1;
    volatile boolean stopped;
    volatile Call call;
    Future<?> future;

    Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getFile() {
        return request.file;
    }

    /**
     * The percentage downloaded, -1 while the size is unknown.
     */
    public int getProgress() {
        return progress;
    }
}
