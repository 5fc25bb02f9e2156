/*
 * Callbacks AdmobHelper sends when its interstitial ad loads or closes.
 */
package com.tallanex.gun.mod.utils;

public interface AdsListener extends test {
    void onAdLoaded();

    void onAdClosed();
}
