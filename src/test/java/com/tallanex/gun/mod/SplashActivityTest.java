/*
 * Checks SplashActivity's two outcomes under Robolectric. When the bundled addon list is read,
 * MainActivity is started with the addons in file order. When the file cannot be read, a toast
 * appears, no activity is started and the splash does not finish.
 */
package com.tallanex.gun.mod;

import android.content.Intent;

import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.ui.main.MainActivity;
import com.tallanex.gun.mod.ui.splash.SplashActivity;
import com.tallanex.gun.mod.utils.JsonDataTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensMainActivityWithTheBundledAddonsInOrder() throws Exception {
        Intent intent = Harness.launcherIntent();

        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The list is read from the "com.addonsList" extra, so a change of key on the sending side
        // breaks this line.
        ArrayList<AddonDataModel> addons = intent.getParcelableArrayListExtra("com.addonsList");
        assertEquals(2, addons.size());
        assertEquals("Gun Pack", addons.get(0).getName());
        assertEquals(R.drawable.logo_gun_pack, addons.get(0).getLogo());
        assertEquals("gun_pack_tp", addons.get(0).getUrl_T_P());
        assertEquals("gun_pack_bp", addons.get(0).getUrl_B_P());
        assertEquals(2, addons.get(0).getDes_List().size());
        assertEquals("Armory Pack", addons.get(1).getName());
    }

    @Test
    public void unreadableFileTellsTheUserAndOpensNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();

        // Runs the loader directly on a splash that was built but not created, and names a file
        // that the load cannot read, so the failure path is taken.
        new JsonDataTask(splash, splash).execute("missing.json");

        assertEquals("The addon list could not be loaded", Harness.await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
