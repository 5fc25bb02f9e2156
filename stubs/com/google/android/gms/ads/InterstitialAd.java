/* Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads), an ad service that is
 * not rebuilt here: there is no ad server. Like the library, loadAd throws when no ad unit id was
 * set; a load finishes on the main thread, loaded when the device is online and failed with a
 * network error when it is not; the ad is a blank full-screen dialog. */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("no ad unit id");
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            loaded = network != null && network.isConnected();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the dialog even when nothing has loaded; the library shows nothing then.
     */
    public void show() {
        loaded = false;
        Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.setOnDismissListener(dialog -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        ad.show();
    }
}
