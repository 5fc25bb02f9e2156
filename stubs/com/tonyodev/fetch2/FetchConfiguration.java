/* Stand-in for Fetch 2's configuration (see Fetch). */
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class FetchConfiguration {

    final int concurrentLimit;
    final OkHttpDownloader downloader;

    private FetchConfiguration(Builder builder) {
        concurrentLimit = builder.concurrentLimit;
        downloader = builder.downloader;
    }

    public static class Builder {
        private int concurrentLimit = 1;
        /**
         * This stub defaults to a new okhttp client, unlike the library, whose default downloader
         * uses HttpURLConnection.
         */
        private OkHttpDownloader downloader = new OkHttpDownloader(new OkHttpClient());

        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader httpDownloader) {
            downloader = httpDownloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
