/* Stand-in for Fetch 2 (com.tonyodev.fetch2), which no registry here serves: only the members this
 * app calls. It downloads through the configured okhttp client, at most the concurrent limit at
 * once, and tells every listener on the main thread. */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Fetch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private final OkHttpClient client;
    private final ExecutorService executor;

    private Fetch(FetchConfiguration configuration) {
        client = configuration.downloader.getClient();
        executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Unlike the library, which hands func2 an Error when enqueueing fails, this stub never calls
     * func2 and always reports success through func.
     */
    public Fetch enqueue(final Request request, final Func<Request> func, Func<Error> func2) {
        final Download download = new Download(request);
        downloads.put(request.getId(), download);
        mainHandler.post(() -> func.call(request));
        tell(listener -> {
            listener.onAdded(download);
            listener.onQueued(download, false);
        });
        download.future = executor.submit(() -> run(download));
        return this;
    }

    private void run(final Download download) {
        // The library reports the file's real download blocks here, but this stub always gives an
        // empty list and one block.
        tell(listener -> listener.onStarted(download, Collections.emptyList(), 1));
        Call call = client.newCall(new okhttp3.Request.Builder().url(download.request.url).build());
        download.call = call;
        if (download.stopped) {
            return;
        }
        try (Response response = call.execute(); ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                tell(listener -> listener.onError(download, Error.REQUEST_NOT_SUCCESSFUL, null));
                return;
            }
            long total = body.contentLength();
            File file = new File(download.getFile());
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    download.progress = total > 0 ? (int) (100 * done / total) : -1;
                    // The library passes the estimated time left and the speed here, but this stub
                    // always passes -1 for both; listeners read the percentage from
                    // download.progress.
                    tell(listener -> listener.onProgress(download, -1, -1));
                }
            }
            tell(listener -> listener.onCompleted(download));
        } catch (final IOException e) {
            if (!download.stopped) {
                tell(listener -> listener.onError(download, Error.UNKNOWN_IO_ERROR, e));
            }
        }
    }

    public Fetch cancel(int id) {
        final Download download = downloads.get(id);
        if (download != null && stop(download)) {
            tell(listener -> listener.onCancelled(download));
        }
        return this;
    }

    public Fetch remove(int id) {
        final Download download = downloads.remove(id);
        if (download != null) {
            stop(download);
            tell(listener -> listener.onRemoved(download));
        }
        return this;
    }

    /**
     * Stops the download; false when it had stopped already.
     */
    private boolean stop(Download download) {
        if (download.stopped) {
            return false;
        }
        download.stopped = true;
        download.future.cancel(true);
        Call call = download.call;
        if (call != null) {
            call.cancel();
        }
        return true;
    }

    private void tell(final Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.on(listener);
            }
        });
    }

    private interface Event {
        void on(FetchListener listener);
    }
}
