/*
 * Static helpers that build and show dialogs: a network error alert, prompts that open a store
 * page for a given app, and a rating dialog. The install prompts and the rating dialog share the
 * network handling of installApp and dError, so an offline user gets the same error alert wherever
 * they start.
 */
package com.tallanex.gun.mod.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallanex.gun.mod.R;

public class DialogUtils {

    /**
     * If the button title is "OK" in any letter case, the neutral button opens the Wi-Fi settings;
     * otherwise it only dismisses. The Wi-Fi path casts the context to Activity, so callers must
     * pass an activity.
     */
    public static void dError(Context mContext, String title, String msg, final String button_title) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomAlertDialogStyle).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (button_title.equalsIgnoreCase("OK")) {
                            ((Activity) mContext).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    public static void dialogInstallMCPE(final Context mContext, String title, String msg, String button_title) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomAlertDialogStyle).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        installApp(mContext, "com.mojang.minecraftpe&hl=en");
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    public static void dInstallBlockLauncher(final Context mContext, String title, String msg, String button_title) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomAlertDialogStyle).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        installApp(mContext, "net.zhuoweizhang.mcpelauncher&hl=en");
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * Opens the store page through a market: URI, unless no app handles it; offline, it shows the
     * network error dialog instead.
     */
    public static void installApp(Context mContext, String app_id) {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + app_id));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app handles market: URIs, the tap has no visible effect and the
                // exception is only logged.
                e.printStackTrace();
            }
        } else {
            dError(mContext, mContext.getString(R.string.network_issue_title), mContext.getString(R.string.network_error_msg), "OK");
        }
    }

    /**
     * Expects the dialog_ratings layout to contain the title, desc, btn_rate_it and
     * btn_rate_cancel views, since each is dereferenced directly. Both buttons dismiss the dialog
     * first. Submitting while online passes the preferences to CommonUtils.rateUs; submitting
     * while offline shows the network error alert instead.
     */
    public static void dRateUs(Context context, String title, String msg, SharedPreferences prefs) {
        // A plain Dialog with a custom layout rather than an AlertDialog, so the title and text
        // come from the layout's own views.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ratings);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_desc = dialog.findViewById(R.id.desc);
        Button tv_submit = dialog.findViewById(R.id.btn_rate_it);
        Button tv_cancel = dialog.findViewById(R.id.btn_rate_cancel);
        tv_cancel.setText(context.getString(R.string.cancel));
        tv_title.setText(title);
        tv_desc.setText(msg);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    dialog.dismiss();
                    CommonUtils.rateUs(context, prefs);
                } else {
                    dialog.dismiss();
                    dError(context, context.getString(R.string.network_issue_title), context.getString(R.string.network_error_msg), "OK");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
