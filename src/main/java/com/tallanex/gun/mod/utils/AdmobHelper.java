/*
 * Wraps a single interstitial ad shared by all instances: the ad, its listener and the status are
 * static, and each new helper replaces the ad. The constructor creates the ad and, if given a
 * placement id, requests it. myAdStatus then moves from loading to loaded, and back to idle when
 * the ad closes or fails to load. Closing also requests the next ad right away and notifies the
 * registered AdsListener.
 */
package com.tallanex.gun.mod.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

    public boolean isAdLoading(){
        return interstitialAd != null && interstitialAd.isLoading();
    }

    public boolean isAdLoaded(){
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public enum  AdsState {
        STATE_LOADING,
        STATE_LOADED,
        STATE_IDL
    }

    /**
     * Shared status that other code reads. It becomes loading when a request is sent, loaded on
     * success, and idle after a close or a failure; no retry follows a failure.
     */
    public static AdsState myAdStatus = AdsState.STATE_IDL;
    private static AdsListener mAdsListner;

    Context mContex;

    private static InterstitialAd interstitialAd;

    public void setAdlistener(AdsListener mListner) {
        mAdsListner = mListner;
    }

    public void initInterstitialAd(Context context, String PlacementId) {
        interstitialAd = new InterstitialAd(context);
        // With a null or empty placement id no ad unit id is set and no ad is requested.
        if (PlacementId != null && !PlacementId.isEmpty()) {
            interstitialAd.setAdUnitId(PlacementId);
            loadInterStitial();
        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                myAdStatus = AdsState.STATE_IDL;
                loadInterStitial();
                if (mAdsListner != null) {
                    mAdsListner.onAdClosed();
                }

                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                myAdStatus = AdsState.STATE_LOADED;
                super.onAdLoaded();
                if (mAdsListner != null) {
                    mAdsListner.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                myAdStatus = AdsState.STATE_IDL;
                super.onAdFailedToLoad(i);
            }
        });
    }

    public AdmobHelper(Context context, String PlacementId) {
        mContex = context;
        initInterstitialAd(mContex, PlacementId);
    }

    /**
     * Skips the request while one is already in flight, so calls made during loading neither send
     * a duplicate request nor reset the status.
     */
    public void loadInterStitial() {
        if (interstitialAd != null) {
            if (!interstitialAd.isLoading()) {
                AdRequest adRequest = new AdRequest
                        .Builder()
                        .build();
                interstitialAd.loadAd(adRequest);
                myAdStatus = AdsState.STATE_LOADING;
            }
        }
    }
}
