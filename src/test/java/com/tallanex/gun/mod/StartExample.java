package com.tallanex.gun.mod;

import android.view.ViewGroup;
import android.widget.Button;

import com.tallanex.gun.mod.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the first screen. Not a test: run it
 * by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity main = Harness.launchMain();
        ViewGroup drawer = main.findViewById(R.id.navigationDrawer);
        System.out.println("Title:   " + Harness.texts(drawer.getChildAt(0)).get(1));
        System.out.println("Drawer:  " + Harness.texts(drawer.getChildAt(1)));
        System.out.println("Guide:   " + Harness.texts(main.findViewById(R.id.rv_details)));
        System.out.println("Button:  " + ((Button) main.findViewById(R.id.btn_apply_addon)).getText());
    }
}
