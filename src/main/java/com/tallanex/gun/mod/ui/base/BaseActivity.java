package com.tallanex.gun.mod.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; each one builds its views and data in makeSetup.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses call it themselves from onCreate; this base class never calls it.
     */
    protected abstract void makeSetup();
}
