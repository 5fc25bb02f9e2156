/*
 * Robolectric tests of DialogUtils: each store or rate dialog opens a store page when online, and
 * when offline it shows the network dialog, whose button opens the Wi-Fi settings. The helpers
 * always act on the latest dialog, so each dialog must be pressed before the next one opens. The
 * started intents are read in order from the activity's shadow.
 */
package com.tallanex.gun.mod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.tallanex.gun.mod.ui.main.MainActivity;
import com.tallanex.gun.mod.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /**
     * Clearing the active network info is what NetworkUtils.isNetworkConnected reads as offline.
     */
    private static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Presses the button of the latest AlertDialog. */
    private static void pressButton() {
        // The store and network dialogs are pressed through their neutral button; idling then runs
        // any work the click posted before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the latest dialog is the network dialog and presses its button. */
    private static void pressNetworkDialog(Activity activity) {
        // Matches the exact message text, so a change to the network message string fails every
        // offline test.
        assertEquals(activity.getString(R.string.network_error_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pressButton();
    }

    @Test
    public void offlineApplyShowsTheNetworkDialogWhoseOkOpensWifiSettings() throws Exception {
        // Granted first so that the apply click is not taken up by the permission request and
        // reaches the network check.
        Harness.grantStorage();
        MainActivity main = Harness.launchMain();
        goOffline(main);

        main.findViewById(R.id.btn_apply_addon).performClick();
        pressNetworkDialog(main);

        // Pressing the network dialog's button starts the Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void storeDialogsOpenTheNamedAppsStorePageOrOfflineTheNetworkDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DialogUtils.dialogInstallMCPE(activity, "Minecraft PE", "Install it first", "Install");
        pressButton();
        // When online, the button opens the game's store page directly, with the language
        // parameter appended.
        assertEquals("market://details?id=com.mojang.minecraftpe&hl=en", shadowOf(activity).getNextStartedActivity().getDataString());

        DialogUtils.dInstallBlockLauncher(activity, "Launcher", "Install it first", "Install");
        pressButton();
        assertEquals("market://details?id=net.zhuoweizhang.mcpelauncher&hl=en", shadowOf(activity).getNextStartedActivity().getDataString());

        goOffline(activity);
        DialogUtils.dialogInstallMCPE(activity, "Minecraft PE", "Install it first", "Install");
        pressButton();
        // When offline, the install dialog's button leads to the network dialog instead of the
        // store.
        pressNetworkDialog(activity);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The settings screen was the only thing started while offline; no store page follows it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateDialogOpensThisAppsStorePageOrOfflineTheNetworkDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // The rate dialog uses its own layout, with a title, a text and two buttons found by id
        // rather than AlertDialog buttons.
        DialogUtils.dRateUs(activity, "Rate us", "Do you like the addons?", prefs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Do you like the addons?", ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
        dialog.findViewById(R.id.btn_rate_it).performClick();
        assertFalse(dialog.isShowing());
        // Rating closes the dialog, opens this app's own store page and sets is_rated in the
        // preferences passed in.
        assertEquals("market://details?id=com.tallanex.gun.mod", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("is_rated", false));

        goOffline(activity);
        DialogUtils.dRateUs(activity, "Rate us", "Do you like the addons?", prefs);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_it).performClick();
        // When offline, the rate button leads to the network dialog as well.
        pressNetworkDialog(activity);

        DialogUtils.dRateUs(activity, "Rate us", "Do you like the addons?", prefs);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog.
        cancelled.findViewById(R.id.btn_rate_cancel).performClick();
        assertFalse(cancelled.isShowing());
    }
}
