/*
 * Starts a JsonDataTask on launch that reads the bundled addons.json, with this activity as its
 * listener. On success it opens MainActivity with the parsed list and closes itself; on failure it
 * only shows a toast and stays on screen.
 */
package com.tallanex.gun.mod.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.ui.base.BaseActivity;
import com.tallanex.gun.mod.ui.main.MainActivity;
import com.tallanex.gun.mod.utils.JsonDataTask;

import java.util.ArrayList;

/**
 * Launcher: loads the bundled addon list and hands it to MainActivity under "com.addonsList".
 */
public class SplashActivity extends BaseActivity implements JsonDataTask.OnCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeSetup();
    }

    @Override
    protected void makeSetup() {
        new JsonDataTask(this, this).execute("addons.json");
    }

    @Override
    public void onComplete(ArrayList<AddonDataModel> addons) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putParcelableArrayListExtra("com.addonsList", addons);
        startActivity(intent);
        // Removing the splash screen here means Back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void onError() {
        Toast.makeText(this, "The addon list could not be loaded", Toast.LENGTH_LONG).show();
    }
}
