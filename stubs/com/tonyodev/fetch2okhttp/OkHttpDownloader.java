/* Stand-in for Fetch 2's okhttp downloader (see com.tonyodev.fetch2.Fetch): it hands Fetch the
 * client to download with. */
package com.tonyodev.fetch2okhttp;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {

    private final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
