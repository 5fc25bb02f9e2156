/*
 * Application subclass that stores itself as a static singleton in onCreate and installs multidex
 * support in attachBaseContext, which the platform calls before onCreate. It also holds shared
 * folder paths under the external storage root and a base URL string.
 */
package com.tallanex.gun.mod;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.tallanex.gun.mod.utils.AdmobHelper;

public class AddonApp extends MultiDexApplication {

    public static AdmobHelper manager;
    /**
     * The static paths are built once, when the class is initialized, so a later change of the
     * storage root is not picked up.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().toString() + "/Download/";
    public static final String TP_PATH = Environment.getExternalStorageDirectory().toString() + "/games/com.mojang/resource_packs/";
    public static final String BP_PATH = Environment.getExternalStorageDirectory().toString() + "/games/com.mojang/behavior_packs/";
    public final String MAP_PATH = Environment.getExternalStorageDirectory().toString() + "/games/com.mojang/minecraftWorlds/";
    public boolean isPermissionGranted = false;
    static AddonApp instance;


    public String BASE_URL = "https://cdn.example/Addons/";


    /**
     * Returns null until onCreate has run.
     */
    public static AddonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
