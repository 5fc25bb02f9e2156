/*
 * Robolectric tests of MainActivity as the launcher opens it with the bundled list, covering the
 * drawer and guide contents, the apply button label by addon type, the help screen, the storage
 * permission flow and the play dialog. The bundled list is expected to hold "Gun Pack" and then
 * "Armory Pack", while the map case uses Harness.MAP, which that list does not hold. The
 * permission flag and BASE_URL are set on the shared AddonApp instance, so they outlast the
 * activity.
 */
package com.tallanex.gun.mod;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.gun.mod.ui.help.HelpActivity;
import com.tallanex.gun.mod.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerListsTheAddonsAndShowsTheChosenOneOnceItCloses() throws Exception {
        MainActivity main = Harness.launchMain();
        // The drawer's first child is its bar, and the second is the menu of addons, one row per
        // addon.
        ViewGroup drawer = main.findViewById(R.id.navigationDrawer);
        ViewGroup bar = (ViewGroup) drawer.getChildAt(0);
        ViewGroup menu = (ViewGroup) drawer.getChildAt(1);

        // The bar's second text is the name of the addon on show.
        assertEquals("Gun Pack", Harness.texts(bar).get(1));
        assertEquals(Arrays.asList("Gun Pack", "Armory Pack"), Harness.texts(menu));
        // Each menu row holds the addon's logo as its first child.
        ImageView logo = (ImageView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        assertEquals(R.drawable.logo_armory_pack, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // At first the page shows the guide of the list's first addon.
        assertTrue(Harness.texts(main.findViewById(R.id.rv_details)).contains("Craft the ammunition from iron and gunpowder."));

        // Clicking the bar's first child opens the drawer, and choosing the second row swaps the
        // guide only once the drawer has closed, which is why the check below waits.
        bar.getChildAt(0).performClick();
        menu.getChildAt(1).performClick();

        Harness.await(() -> Harness.texts(main.findViewById(R.id.rv_details)).contains("Adds armour sets and a weapon rack block."));
    }

    @Test
    public void pageListsTheGuideAndLabelsApplyByType() throws Exception {
        MainActivity main = Harness.launchMain();
        RecyclerView guide = main.findViewById(R.id.rv_details);

        // The adapter's row 0 is the title, " Guide" with its leading space, followed by each
        // description in list order.
        assertEquals(Arrays.asList(" Guide", "Adds rifles, pistols and their ammunition to the game.", "Craft the ammunition from iron and gunpowder."),
                Harness.texts(guide));
        // Child 1 is the first entry row; row 0 has its image hidden.
        ImageView image = guide.getChildAt(1).findViewById(R.id.img_desc);
        assertEquals(R.drawable.guide_gun_pack, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Apply Addon", ((Button) main.findViewById(R.id.btn_apply_addon)).getText().toString());

        MainActivity map = Robolectric.buildActivity(MainActivity.class, Harness.mainIntent(Harness.MAP)).setup().get();
        // The label follows the addon's type, so type "map" gives "Apply Map".
        assertEquals("Apply Map", ((Button) map.findViewById(R.id.btn_apply_addon)).getText().toString());
    }

    @Test
    public void helpOpensTheGuideForTheType() throws Exception {
        MainActivity main = Harness.launchMain();
        main.findViewById(R.id.btn_addon_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();

        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(main.getString(R.string.help_addon), helpText(help));
        // An intent that carries only "_type" is enough for HelpActivity to choose its text; any
        // value other than "addon" gives the map help.
        assertEquals(main.getString(R.string.help_map), helpText(new Intent().putExtra("_type", Harness.MAP.getType())));
    }

    private static String helpText(Intent intent) {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        return ((TextView) help.findViewById(R.id.tv_help)).getText().toString();
    }

    @Test
    public void storagePermissionAnswerReachesMainActivity() throws Exception {
        MainActivity main = Harness.launchMain();
        // Launching alone asks for the storage permission, before any click.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(AddonApp.getInstance().isPermissionGranted);
        assertEquals("Permission is Required to GetMcpeMap.Enable Permission and restart App...!", ShadowToast.getTextOfLatestToast());

        // With the rationale flag on, the apply click shows an explaining dialog whose positive
        // button asks for the permission again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.findViewById(R.id.btn_apply_addon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // A new request object shows that the permission was asked for a second time.
        assertNotSame(request, again);

        main.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(AddonApp.getInstance().isPermissionGranted);
        // Nothing is expected to listen on port 1 of the loopback address; the test only checks
        // that the progress dialog opens, not that the download succeeds.
        AddonApp.getInstance().BASE_URL = "http://127.0.0.1:1/";
        main.findViewById(R.id.btn_apply_addon).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog is recognized by its progress_circle view.
        assertTrue(progress.findViewById(R.id.progress_circle) != null);
    }

    @Test
    public void playDialogStartsMinecraftWhenInstalledElseSaysSo() throws Exception {
        Harness.grantStorage();
        MainActivity main = Harness.launchMain();
        // Without the game installed, pressing OK shows a toast and starts no activity.
        main.playGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_addon_installed_message_mm),
                ((TextView) dialog.findViewById(R.id.tv_open_game_msg)).getText().toString());
        dialog.findViewById(R.id.btn_open_game_ok).performClick();
        assertEquals("Install Minecraft PE", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = game.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = game.getPackageName();
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = "/data/app/minecraftpe.apk";
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Registers the game's package with a main activity that answers MAIN with LAUNCHER, so
        // pressing OK then starts exactly that component.
        packages.installPackage(info);
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);
        main.playGame();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_game_ok).performClick();
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());

        main.playGame();
        Dialog later = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog.
        later.findViewById(R.id.btn_open_game_cancel).performClick();
        assertFalse(later.isShowing());
    }
}
