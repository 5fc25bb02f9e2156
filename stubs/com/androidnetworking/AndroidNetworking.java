/* Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * only the members this app calls; downloads go through okhttp for real. */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(client, url, dirPath, fileName);
    }

    /**
     * Stops the queued and running requests whose tag equals this one.
     */
    public static void cancel(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * This stand-in keeps no bitmap cache, so there is nothing to clear.
     */
    public static void evictAllBitmap() {
    }
}
