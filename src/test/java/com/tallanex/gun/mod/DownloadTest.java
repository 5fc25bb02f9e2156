/*
 * Runs the apply flow against a local HTTP server that serves one zip under /gun_pack.zip and
 * counts the requests. The handler writes half the bytes, waits on the release latch if stall is
 * set, then writes the rest, which lets a test cancel in mid-download. Each test first clears the
 * download folder's parent and points BASE_URL at this server, and then waits with Harness.await
 * until the play dialog is showing.
 */
package com.tallanex.gun.mod;

import android.app.Dialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tallanex.gun.mod.ui.main.MainActivity;
import com.tallanex.gun.mod.utils.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 7, 8 and 10, against a server on this machine that serves the addon's zip. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Counts the hits on the zip's path; zero proves that a file already on disk was used.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Holds the handler after the first half while stall is set; tearDown counts it down, so no
     * handler thread is left waiting up to 10 s after a test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile boolean stall;
    private HttpServer server;

    /** A resource pack folder, the behavior pack's zip, and entries that point outside. */
    private static byte[] addonZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Names ending in "/" are folders and get no bytes, while each file gets 4096 zero
            // bytes. The two "../" entries point outside the resource pack folder, and the tests
            // assert that nothing is written there.
            for (String name : new String[]{"pack/", "pack/manifest.json", "gun_pack_bp.zip", "../outside.txt", "../resource_packs_old/outside.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    zip.write(new byte[4096]);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // Removes the parent of DOWNLOAD_PATH with everything under it, so no file left by an
        // earlier test is found.
        ZipUtils.deleteTarget(new File(AddonApp.DOWNLOAD_PATH).getParent());
        final byte[] zip = addonZip();
        // Port 0 lets the system pick a free port, which is read back when BASE_URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gun_pack.zip", exchange -> {
            requests.incrementAndGet();
            // The full length is declared even when the body stalls, so the client sees an
            // unfinished body rather than a shorter file.
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // The body is split at zip.length / 2; for an 11-byte zip that is 5 bytes now and
                // 6 after the optional wait.
                out.write(zip, 0, zip.length / 2);
                out.flush();
                if (stall) {
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(zip, zip.length / 2, zip.length - zip.length / 2);
            } catch (IOException | InterruptedException e) {
                // the client went away
            }
        });
        server.start();
        // Ends with "/" so that the app's request for gun_pack.zip reaches the context registered
        // above.
        AddonApp.getInstance().BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Harness.grantStorage();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private static Dialog awaitPlayDialog() throws Exception {
        return Harness.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The play dialog is recognized by its tv_open_game_title view; the progress dialog
            // does not have one.
            return dialog.isShowing() && dialog.findViewById(R.id.tv_open_game_title) != null ? dialog : null;
        });
    }

    @Test
    public void applyDownloadsUnpacksMovesTheBehaviorPackAndOffersToPlay() throws Exception {
        MainActivity main = Harness.launchMain();
        main.findViewById(R.id.btn_apply_addon).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        awaitPlayDialog();

        assertFalse(progress.isShowing());
        // Exactly one request: the download was neither repeated nor retried.
        assertEquals(1, requests.get());
        assertTrue(new File(AddonApp.TP_PATH + "pack/manifest.json").isFile());
        assertTrue(new File(AddonApp.BP_PATH + "gun_pack_bp.zip").isFile());
        // The behavior pack's zip ends up under BP_PATH and is no longer in the resource pack
        // folder.
        assertFalse(new File(AddonApp.TP_PATH + "gun_pack_bp.zip").exists());
        assertFalse(new File(AddonApp.TP_PATH + "../outside.txt").exists());
        assertFalse(new File(AddonApp.TP_PATH + "../resource_packs_old/outside.txt").exists());
    }

    @Test
    public void mapWhoseZipIsAlreadyDownloadedUnpacksIntoMapPathWithoutARequest() throws Exception {
        // Puts the map's zip where a download would write it, so the apply click finds it without
        // a request.
        new File(AddonApp.DOWNLOAD_PATH).mkdirs();
        try (FileOutputStream out = new FileOutputStream(AddonApp.DOWNLOAD_PATH + "castle.zip")) {
            out.write(addonZip());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Harness.mainIntent(Harness.MAP)).setup().get();

        main.findViewById(R.id.btn_apply_addon).performClick();
        Dialog play = awaitPlayDialog();

        // The map message is expected to be formatted with an empty string.
        assertEquals(String.format(main.getString(R.string.dialog_map_installed_message_mm), ""),
                ((TextView) play.findViewById(R.id.tv_open_game_msg)).getText().toString());
        // No request was made, so the zip already on disk was the one unpacked.
        assertEquals(0, requests.get());
        assertTrue(new File(AddonApp.getInstance().MAP_PATH + "pack/manifest.json").isFile());
        assertTrue(new File(AddonApp.getInstance().MAP_PATH + "gun_pack_bp.zip").isFile());
    }

    @Test
    public void cancelClosesTheDialogAndDeletesThePartialZip() throws Exception {
        // Set before launch so that the server holds the response after the first half.
        stall = true;
        MainActivity main = Harness.launchMain();
        main.findViewById(R.id.btn_apply_addon).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        File partial = new File(AddonApp.DOWNLOAD_PATH + "gun_pack.zip");
        // Waits until the first half has reached disk, so the cancel hits a download that is in
        // progress.
        Harness.await(() -> partial.length() > 0);

        progress.findViewById(R.id.btn_dialog_cancel).performClick();

        assertFalse(progress.isShowing());
        assertFalse(partial.exists());
        // The server may now send the rest: the stopped download neither completes nor unpacks.
        release.countDown();
        // Gives the server and the download thread real time to send the rest before the looper is
        // run once more.
        Thread.sleep(500);
        Harness.await(() -> true);
        assertFalse(partial.exists());
        // No error toast: the cancel is not reported as a failed download.
        assertFalse(ShadowToast.showedToast("Error! Retry!"));
    }

    @Test
    public void fetchDownloadEndsUnpacked() throws Exception {
        MainActivity main = Harness.launchMain();
        // The Fetch path, as the activity's own downloadAddon starts downloadFile.
        Method downloadAddon = MainActivity.class.getDeclaredMethod("downloadAddon");
        downloadAddon.setAccessible(true);
        downloadAddon.invoke(main);

        awaitPlayDialog();

        // The "Started" toast shows that the download actually began.
        assertTrue(ShadowToast.showedToast("Started"));
        assertEquals(1, requests.get());
        assertTrue(new File(AddonApp.TP_PATH + "pack/manifest.json").isFile());
        assertTrue(new File(AddonApp.BP_PATH + "gun_pack_bp.zip").isFile());
    }
}
