/* Stand-in for Fast Android Networking's download request (see AndroidNetworking): it downloads
 * through okhttp and reports on the main thread. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadBuilder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * Downloads the url into dirPath + fileName, reporting progress, then completion or the error.
     */
    public void startDownload(final DownloadListener listener) {
        Request request = new Request.Builder().url(builder.url).tag(builder.tag).build();
        builder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply gives only a bare message here, where the library's
                        // error carries the status code and body.
                        fail(listener, "HTTP " + response.code());
                        return;
                    }
                    final long total = body.contentLength();
                    new File(builder.dirPath).mkdirs();
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(builder.dirPath, builder.fileName))) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            done += count;
                            final long bytesDownloaded = done;
                            if (progressListener != null) {
                                mainHandler.post(() -> progressListener.onProgress(bytesDownloaded, total));
                            }
                        }
                    }
                    mainHandler.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    fail(listener, e.toString());
                }
            }
        });
    }

    private void fail(final DownloadListener listener, final String message) {
        mainHandler.post(() -> listener.onError(new ANError(message)));
    }

    public static class DownloadBuilder {
        private final OkHttpClient client;
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public DownloadBuilder(OkHttpClient client, String url, String dirPath, String fileName) {
            this.client = client;
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * okhttp runs requests in arrival order; this app starts one download at a time.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
