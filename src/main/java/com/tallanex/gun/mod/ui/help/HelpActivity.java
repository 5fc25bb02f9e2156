package com.tallanex.gun.mod.ui.help;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tallanex.gun.mod.R;

/**
 * Shows how to turn the pack on in the game: one text for type "addon" (any case), one for maps.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        TextView help = findViewById(R.id.tv_help);
        // A missing "_type" extra gives null, which equalsIgnoreCase counts as no match, so the
        // map text shows.
        if ("addon".equalsIgnoreCase(getIntent().getStringExtra("_type"))) {
            help.setText(R.string.help_addon);
        } else {
            help.setText(R.string.help_map);
        }
    }
}
