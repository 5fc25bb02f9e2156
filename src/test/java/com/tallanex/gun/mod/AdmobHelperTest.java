/*
 * Robolectric tests of AdmobHelper's interstitial cycle: a new helper starts loading at once,
 * while the loaded state and the listener's callbacks arrive only after the main looper runs.
 * Closing a shown ad starts the next load. Because myAdStatus is static, each assertion reads the
 * state left by the latest helper created.
 */
package com.tallanex.gun.mod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tallanex.gun.mod.utils.AdmobHelper;
import com.tallanex.gun.mod.utils.AdsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {

    /**
     * A single activity per test instance serves as the context for every helper the test builds.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void interstitialLoadsShowsAndLoadsTheNextOnceClosed() {
        final List<String> heard = new ArrayList<>();
        AdmobHelper helper = new AdmobHelper(activity, "ad-unit");
        helper.setAdlistener(new AdsListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        });
        // The load is begun in the constructor, before the looper has run anything.
        assertEquals(AdmobHelper.AdsState.STATE_LOADING, AdmobHelper.myAdStatus);
        assertTrue(helper.isAdLoading());

        // Running the queued main-thread work delivers the load result and the first onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdmobHelper.AdsState.STATE_LOADED, AdmobHelper.myAdStatus);
        assertEquals(Arrays.asList("loaded"), heard);

        helper.showInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // Idling after the dismiss delivers onAdClosed and then the reload, which gives the events
        // in the order "loaded", "closed", "loaded".
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "closed", "loaded"), heard);
        assertTrue(helper.isAdLoaded());
    }

    @Test
    public void failedLoadFallsBackToIdleAndNoPlacementIdRequestsNothing() {
        // With no active network the load fails, so the state falls back to STATE_IDL rather than
        // reaching STATE_LOADED.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdmobHelper helper = new AdmobHelper(activity, "ad-unit");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AdmobHelper.AdsState.STATE_IDL, AdmobHelper.myAdStatus);
        assertFalse(helper.isAdLoaded());

        // An empty ad unit id starts no load, so the state is already idle without the looper
        // being run.
        helper = new AdmobHelper(activity, "");
        assertFalse(helper.isAdLoading());
        assertEquals(AdmobHelper.AdsState.STATE_IDL, AdmobHelper.myAdStatus);
    }
}
