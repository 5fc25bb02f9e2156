package com.tallanex.gun.mod;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.ui.main.MainActivity;
import com.tallanex.gun.mod.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests: waiting for background work, starting the app, reading its views. */
public final class Harness {

    /** A map, which the bundled list does not hold. */
    public static final AddonDataModel MAP = new AddonDataModel(9, "Castle", "map", 0, "castle_tp", "castle_bp", "castle", new ArrayList<>());

    /** Runs the main looper until probe gives a value other than null or false; 10 s at most. */
    public static <T> T await(Callable<T> probe) throws Exception {
        // 1000 rounds, each of 10 ms of looper time and 10 ms of real sleep.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = probe.call();
            // A Boolean true or any object other than a Boolean ends the wait. False and null keep
            // it going.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The real sleep gives download and server threads wall time, which idling the looper
            // alone does not.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the launcher and returns the intent with which it opens MainActivity. */
    public static Intent launcherIntent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash loads the list in the background, so the intent is polled for rather than
        // read at once.
        return await(() -> shadowOf(splash).getNextStartedActivity());
    }

    /** Grants the storage permission, as a user who allowed it before. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity as the launcher opens it. */
    public static MainActivity launchMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
    }

    /** The intent that opens MainActivity with this one addon. */
    public static Intent mainIntent(AddonDataModel addon) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("com.addonsList", new ArrayList<>(Collections.singletonList(addon)));
    }

    /** The texts that the views under root show, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Buttons are TextViews too, so their labels are included.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
