/*
 * Shows a navigation drawer listing the entries passed in by the launching intent, puts a
 * MainFragment for the selected entry on screen and, when that fragment reports a download press,
 * gets the entry's zip archive and unpacks it. The selected entry is the index currentId. The
 * drawer callback, the download paths and the unzip callbacks all read it when they run. If it
 * changes during a download, later callbacks use the new entry. Two download paths are present,
 * Fast Android Networking in downloadAddon2 and Fetch in downloadAddon and downloadFile; both skip
 * the network when the zip already exists and hand the file to UnzipTask. createMainProgressDialog
 * builds a progress dialog whose title and circle are updated by the download and unzip steps, and
 * a successful unzip ends in playGame's launch dialog.
 */
package com.tallanex.gun.mod.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.design.customdrawer.data.MenuItem;
import com.design.customdrawer.widget.SNavigationDrawer;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.tallanex.gun.mod.AddonApp;
import com.tallanex.gun.mod.R;
import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.ui.base.BaseActivity;
import com.tallanex.gun.mod.utils.OnProcessCompleteListener;
import com.tallanex.gun.mod.utils.UnzipTask;
import com.tallanex.gun.mod.utils.ZipUtils;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the fragment's listener so MainFragment can start a download through
 * onDownloadPressed.
 */
public class MainActivity extends BaseActivity implements MainFragment.OnFragmentInteractionListener {

    /**
     * Request code that onRequestPermissionsResult matches to handle the answer to the storage
     * permission request.
     */
    private static final int REQUEST_WRITE_STORAGE = 212;
    /**
     * Static, so it outlives any one activity instance; it is replaced each time makeSetup or a
     * drawer close builds a new MainFragment.
     */
    public static Fragment fragment;
    //Common
    SNavigationDrawer sNavigationDrawer;
    /**
     * Read from the launching intent under "com.addonsList". makeSetup indexes it with currentId
     * straight away, so it must be non-null and non-empty when the activity is created.
     */
    ArrayList<AddonDataModel> addonsList;
    //Downloader
    Class fragmentClass;
    int color1 = 0;
    private Context mContext;
    /**
     * Fetch id of the last request made by downloadFile, -1 until then; the progress dialog's
     * cancel button passes it to fetch.cancel.
     */
    private int tp_requrest_id = -1;
    private int bp_requrest_id;
    /**
     * Folder the unzip step writes into. It is set before each download so the asynchronous
     * completion callbacks read the value for the current entry.
     */
    private String mDestPath = "";
    private Fetch fetch;
    private Button mButtonHelp;
    private CircleProgressBar mCircleProgress;
    private Dialog mProgress;
    private TextView progressTitle;

    /**
     * Index into addonsList of the selected entry; starts at the first entry and is set from the
     * drawer click position.
     */
    int currentId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sNavigationDrawer = findViewById(R.id.navigationDrawer);
        // The list must be read before makeSetup, which builds the drawer menu and first fragment
        // from it; both downloaders are initialised after it, before any download can be pressed.
        addonsList = getIntent().getParcelableArrayListExtra("com.addonsList");
        makeSetup();
        initFetch(this);
        initFD();
    }

    /**
     * Fills the drawer with one menu item per entry, using its name and logo, shows a MainFragment
     * for the entry at currentId with the app bar titled by its name, and installs the click
     * handling that swaps fragments.
     */
    @Override
    protected void makeSetup() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        List<MenuItem> menuItems = new ArrayList<>();

        for (AddonDataModel item : addonsList) {
            menuItems.add(new MenuItem(item.getName(), item.getLogo()));
        }
        sNavigationDrawer.setMenuItemList(menuItems);

        fragmentClass = MainFragment.class;
        // If an index lookup throws, the exception is only printed and the new fragment, already
        // assigned, is still committed below without its entry argument.
        try {
            fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_addon", addonsList.get(currentId));
            fragment.setArguments(bundle);
            sNavigationDrawer.setAppbarTitleTV(addonsList.get(currentId).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Set Fragment in Layout
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes whatever fragment is in frameLayout and adds the new one, with a
            // fade in and out.
            fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .replace(R.id.frameLayout, fragment).commit();
        }

        // A click only records the position and installs a drawer listener; the fragment is
        // swapped in onDrawerClosing, so the new content appears as the menu slides away rather
        // than behind an open drawer.
        sNavigationDrawer.setOnMenuItemClickListener(new SNavigationDrawer.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClicked(int position) {
                System.out.println("Position " + position);
                currentId = position;


                fragmentClass = MainFragment.class;
                sNavigationDrawer.setDrawerListener(new SNavigationDrawer.DrawerListener() {
                    @Override
                    public void onDrawerOpening() {
                    }

                    @Override
                    public void onDrawerClosing() {
                        System.out.println("Drawer closed");
                        // Same build-and-commit steps as in makeSetup, using the currentId
                        // recorded by the click that installed this listener.
                        try {
                            fragment = new MainFragment();

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_addon", addonsList.get(currentId));
                            fragment.setArguments(bundle);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Set Fragment in Layout
                        if (fragment != null) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                    .replace(R.id.frameLayout, fragment).commit();
                        }
                    }

                    @Override
                    public void onDrawerOpened() {
                    }

                    @Override
                    public void onDrawerClosed() {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                        System.out.println("State " + newState);
                    }
                });
            }
        });


    }

    /**
     * Stores the storage permission answer on the app object: granted when the first result, or
     * else the second, is PERMISSION_GRANTED. An empty result array, which a cancelled request
     * gives, counts as denied and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted
                    AddonApp.getInstance().isPermissionGranted = true;

                } else {
                    // permission denied
                    AddonApp.getInstance().isPermissionGranted = false;
                    Toast.makeText(this, "Permission is Required to GetMcpeMap.Enable Permission and restart App...!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Called by MainFragment when its download button is pressed; it uses the Fast Android
     * Networking path.
     */
    @Override
    public void onDownloadPressed() {
        downloadAddon2();
    }

    /**
     * Shown after a successful import. The message depends on the entry's type: "map", ignoring
     * case, gets the map message formatted with an empty argument, and any other type the add-on
     * message. OK tries to launch the game package, Later just closes.
     */
    public void playGame() {
        String dialogMsg;
        if (addonsList.get(currentId).getType().equalsIgnoreCase("map")) {
            dialogMsg = String.format(getString(R.string.dialog_map_installed_message_mm), "");
        } else {
            dialogMsg = getString(R.string.dialog_addon_installed_message_mm);
        }

        // A finishing activity can't show a dialog, so a toast is shown instead; the same toast
        // covers a BadTokenException when the window is already gone.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_open_game);
            // A transparent window background means only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = dialog.findViewById(R.id.tv_open_game_title);
            TextView msg = dialog.findViewById(R.id.tv_open_game_msg);
            final TextView note = dialog.findViewById(R.id.tv_note_msg);
            ImageView hint = dialog.findViewById(R.id.img_hint);
            TextView otherinfo = dialog.findViewById(R.id.tv_open_game_other_info);
            Button ok = dialog.findViewById(R.id.btn_open_game_ok);
            Button cancel = dialog.findViewById(R.id.btn_open_game_cancel);

            title.setText(getString(R.string.dialog_play_game_title));
            msg.setText(dialogMsg);
            note.setText(getString(R.string.dialog_mcpe_install_msg_mm));
            note.setVisibility(View.VISIBLE);

            ok.setText(getString(R.string.dialog_btn_ok));
            cancel.setText(getString(R.string.dialog_btn_later));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity, which the check below guards.
                    if (isPeInstalled()) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
                        if (launchIntent != null) {
                            startActivity(launchIntent.addCategory(Intent.CATEGORY_LAUNCHER));//null pointer check in case package name was not found
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Install Minecraft PE", Toast.LENGTH_LONG).show();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Toast.makeText(this, "Addon has been Added. see Guide to activate it", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Addon has been Added. see Guide to activate it", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Treats the game package as installed when the package manager knows it and its sourceDir
     * equals its publicSourceDir, compared ignoring case. An unknown package throws
     * NameNotFoundException and gives false.
     */
    public boolean isPeInstalled() {
        boolean isInstall = false;

        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo("com.mojang.minecraftpe", 0);

            String appFile = ai.sourceDir;

            isInstall = appFile.equalsIgnoreCase(ai.publicSourceDir);

        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
            e.printStackTrace();
        }
        return isInstall;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

//Downloader


    public void updateProgress(int progress) {
        // Drives the circle in the dialog from createMainProgressDialog; that dialog must exist
        // first, since mCircleProgress stays null until it is built.
        mCircleProgress.setProgress(progress);

    }

    //Fast_Android_Networking
    public void initFD() {
        //Android Networking
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .build();
        // Registers a default OkHttp client with Fast Android Networking; this must happen before
        // downloadAddon2 starts a download.
        AndroidNetworking.initialize(getApplicationContext(), okHttpClient);
    }

    /**
     * Opens the progress dialog, picks the destination by type ("addon" gives the texture and
     * behavior pack path, anything else the map path), then either downloads the zip or, if it is
     * already on disk, unzips it at once. Example: main file "pack1" gives DOWNLOAD_PATH +
     * "pack1.zip" as the local file and BASE_URL + "pack1.zip" as the url.
     */
    private void downloadAddon2() {
        createMainProgressDialog(this);

        if (addonsList.get(currentId).getType().equalsIgnoreCase("addon")) {
            mDestPath = AddonApp.getInstance().TP_PATH;//Texture/behavior pack path
        } else {
            mDestPath = AddonApp.getInstance().MAP_PATH;
        }

        String Dpath = AddonApp.getInstance().DOWNLOAD_PATH + addonsList.get(currentId).getMain_file() + ".zip";
        File mFile = new File(Dpath);

        // The zip's presence in the download folder decides whether a network request is needed at
        // all; the cancel button deletes it so a partial file is not reused.
        if (!mFile.exists()) {
            AndroidNetworking.evictAllBitmap();
            String downloadUrl = AddonApp.getInstance().BASE_URL + addonsList.get(currentId).getMain_file() + ".zip";
            // Tagging the request with the entry's addon id lets the dialog's cancel button stop
            // it with AndroidNetworking.cancel and the same id.
            AndroidNetworking.download(downloadUrl, AddonApp.getInstance().DOWNLOAD_PATH, addonsList.get(currentId).getMain_file() + ".zip")
                    .setTag(addonsList.get(currentId).getAddonId())
                    .setPriority(Priority.HIGH)
                    .build()
                    .setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                            // Integer percentage. For example, 2,500,000 of 10,000,000 bytes gives
                            // 100*2500000/10000000 = 25. Multiplying before dividing keeps
                            // precision in long arithmetic. An unknown total shows 0.
                            long progress = totalBytes > 0 ? (100 * bytesDownloaded / totalBytes) : 0;
                            updateProgress((int) progress);
                        }
                    })
                    .startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // On completion the dialog switches from download to import: the title
                            // changes and the circle resets to 0 before it is handed to UnzipTask.
                            progressTitle.setText("Importing Files...");
                            mCircleProgress.setProgress(0);
                            File zipFile = new File(AddonApp.getInstance().DOWNLOAD_PATH + addonsList.get(currentId).getMain_file() + ".zip");
                            // The zip path is rebuilt from currentId, so it names the file of the
                            // entry selected when the download finishes. A successful unzip closes
                            // the dialog and opens playGame's dialog; a failure closes it and
                            // shows a retry toast.
                            new UnzipTask(MainActivity.this, zipFile, mDestPath, AddonApp.getInstance().DOWNLOAD_PATH + addonsList.get(currentId).getMain_file() + ".zip", AddonApp.getInstance().BP_PATH, addonsList.get(currentId).getUrl_B_P(),
                                    new OnProcessCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            mProgress.dismiss();
                                            playGame();
                                        }

                                        @Override
                                        public void onError() {
                                            mProgress.dismiss();
                                            Toast.makeText(MainActivity.this, "Error! Retry!", Toast.LENGTH_SHORT).show();
                                        }
                                    }, mCircleProgress, addonsList.get(currentId).getType()).execute();
                        }

                        @Override
                        public void onError(ANError anError) {

                        }
                    });

        } else {
            // The archive is already on disk, so UnzipTask runs on it directly; success leads to
            // playGame and a failure just closes the dialog.
            UnzipTask uz = new UnzipTask(MainActivity.this, mFile, mDestPath, mFile.getAbsolutePath(), AddonApp.getInstance().BP_PATH, addonsList.get(currentId).getUrl_B_P(),
                    new OnProcessCompleteListener() {
                        @Override
                        public void onComplete() {
                            mProgress.dismiss();
                            playGame();
                        }

                        @Override
                        public void onError() {
                            mProgress.dismiss();
                        }
                    }, mCircleProgress, addonsList.get(currentId).getType());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                uz.execute();
            }
        }
    }

    /**
     * Fetch-based counterpart of downloadAddon2 with the same destination choice. A missing zip
     * goes to downloadFile, which opens the progress dialog itself; an existing one gets a new
     * dialog and is unzipped here.
     */
    private void downloadAddon() {
        if (addonsList.get(currentId).getType().equalsIgnoreCase("addon")) {
            mDestPath = AddonApp.getInstance().TP_PATH;//Texture/behavior pack path
        } else {
            mDestPath = AddonApp.getInstance().MAP_PATH;
        }

        String Dpath = AddonApp.getInstance().DOWNLOAD_PATH + addonsList.get(currentId).getMain_file() + ".zip";
        File mFile = new File(Dpath);

        if (!mFile.exists()) {
            String finalFileName = addonsList.get(currentId).getMain_file();
            String downloadUrl = AddonApp.getInstance().BASE_URL + addonsList.get(currentId).getMain_file() + ".zip";
            downloadFile(MainActivity.this, finalFileName, downloadUrl, mProgress, AddonApp.getInstance().DOWNLOAD_PATH, true);
        } else {
            createMainProgressDialog(MainActivity.this);
            UnzipTask uz = new UnzipTask(MainActivity.this, mFile, mDestPath, mFile.getAbsolutePath(), AddonApp.getInstance().BP_PATH, addonsList.get(currentId).getUrl_B_P(),
                    new OnProcessCompleteListener() {
                        @Override
                        public void onComplete() {
                            mProgress.dismiss();
                            playGame();
                        }

                        @Override
                        public void onError() {
                        }
                    }, mCircleProgress, addonsList.get(currentId).getType());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                uz.execute();
            }
        }
    }
    //End Fast_Android_Networking

    //Fetch_Downloader
    public void initFetch(Context context) {
        // Builds the Fetch instance that downloadFile enqueues on and the cancel button cancels
        // on, with OkHttp as the transport and at most four downloads running at once.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(4)
                .setHttpDownloader(new OkHttpDownloader(okHttpClient))
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
    }

    /**
     * Downloads fileurl to filepath + fileName + ".zip" through Fetch, opening a new progress
     * dialog, and registers a listener that shows progress and starts the unzip into mDestPath
     * when a download completes.
     */
    public void downloadFile(Context context, String fileName, String fileurl, Dialog loadingDialog, String filepath, boolean showCycle) {

        final Request requestTP = new Request(fileurl, filepath + fileName + ".zip");

        requestTP.setPriority(com.tonyodev.fetch2.Priority.HIGH);
        requestTP.setNetworkType(NetworkType.ALL);

        createMainProgressDialog(context);
        // Fetch derives a request id from its url and file path, so this drops any earlier
        // download of the same file before the request is enqueued again.
        fetch.remove(requestTP.getId());

        fetch.enqueue(requestTP, updatedRequest -> {
            //Request was successfully enqueued for download.
        }, error -> {
            //An error occurred enqueuing the request.
        });
        // Saved so the progress dialog's cancel button can cancel this download through Fetch.
        tp_requrest_id = requestTP.getId();

        // Of these callbacks only onStarted, onError, onProgress and onCompleted act: a toast on
        // start, a toast with the error value, the percentage for the circle, and the unzip on
        // completion.
        final FetchListener fetchListener = new FetchListener() {

            @Override
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {

                if (requestTP.getId() == download.getId()) {

                }

            }


            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Toast.makeText(MainActivity.this, "Started", Toast.LENGTH_SHORT).show();

            }


            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }


            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {

            }


            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                // The toast text is Fetch's numeric error value, not a message.
                Toast.makeText(MainActivity.this, String.valueOf(error.getValue()), Toast.LENGTH_SHORT).show();

            }


            @Override
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                // Fetch reports its own percentage, which is -1 while the total size is unknown;
                // that shows as 0.
                updateProgress(Math.max(0, download.getProgress()));
                Log.d("Progress", String.valueOf(download.getProgress()));

            }


            @Override
            public void onPaused(@NotNull Download download) {
                if (requestTP.getId() == download.getId()) {

                }

            }


            @Override
            public void onResumed(@NotNull Download download) {
                if (requestTP.getId() == download.getId()) {

                }

            }

            // Switches the dialog to importing and unzips the file Fetch reports as written.
            @Override
            public void onCompleted(@NotNull Download download) {


                // The title is only set while the activity is not finishing; the unzip below runs
                // either way.
                if (!isFinishing()) {
                    progressTitle.setText("Importing Files...");
                }
                mCircleProgress.setProgress(0);
                File zipFile = new File(download.getFile());
                // Unzips into the mDestPath set before the download started; success closes the
                // dialog and opens playGame's dialog, an error only closes it.
                new UnzipTask(context, zipFile, mDestPath, download.getFile(), AddonApp.getInstance().BP_PATH, addonsList.get(currentId).getUrl_B_P(),
                        new OnProcessCompleteListener() {
                            @Override
                            public void onComplete() {
                                mProgress.dismiss();
                                playGame();
                            }

                            @Override
                            public void onError() {
                                mProgress.dismiss();
                            }
                        }, mCircleProgress, addonsList.get(currentId).getType()).execute();


            }

            @Override
            public void onCancelled(@NotNull Download download) {
                if (requestTP.getId() == download.getId()) {


                }

            }


            @Override
            public void onRemoved(@NotNull Download download) {
                if (requestTP.getId() == download.getId()) {

                }

            }


            @Override
            public void onDeleted(@NotNull Download download) {
                if (requestTP.getId() == download.getId()) {


                }

            }
            @Override
            public void onAdded(Download download) {

            }
        };

        // The listener is added to the shared Fetch instance, so it is told about every download
        // that instance runs; hence several callbacks compare the download id with requestTP's.
        fetch.addListener(fetchListener);

    }
    //End Fetch_Downloader


    //UI Handling
    private void createMainProgressDialog(final Context context) {

        // Each call builds a fresh dialog and rebinds mProgress, progressTitle and mCircleProgress
        // to it, so later progress and title updates reach only the newest dialog.
        mProgress = new Dialog(context, R.style.dialog_download_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View Addon_Downloading_dialog = inflater.inflate(R.layout.dialog_progress_download, null);

        // title
        progressTitle = Addon_Downloading_dialog.findViewById(R.id.tv_dialog_title);
        mProgress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // cancel button
        Button cancelButton = Addon_Downloading_dialog.findViewById(R.id.btn_dialog_cancel);
        // Cancel stops both downloaders, using the entry's addon id tag for Fast Android
        // Networking and tp_requrest_id for Fetch, closes the dialog, then deletes the zip so the
        // next attempt downloads again instead of unzipping a partial file.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidNetworking.cancel(addonsList.get(currentId).getAddonId());//Addon Id
                fetch.cancel(tp_requrest_id);//TP request id
                // The context is cast to Activity here, so this dialog must be created with an
                // Activity context.
                if (!((Activity) context).isFinishing()) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }

                String Dpath = AddonApp.getInstance().DOWNLOAD_PATH + addonsList.get(currentId).getMain_file() + ".zip";
                File mFile = new File(Dpath);
                //Delete temp. file if exists
                if (mFile.exists()) {
                    ZipUtils.deleteTarget(mFile.getPath());
                }
            }
        });

        //progress bar
        mCircleProgress = Addon_Downloading_dialog.findViewById(R.id.progress_circle);
        mCircleProgress.setProgress(0);


        if (mProgress == null) {
            mProgress = new Dialog(context, R.style.dialog_download_style);
        }

        mProgress.setContentView(Addon_Downloading_dialog);

        // Sizes the dialog to 70% of screen width and 45% of height, truncated to whole pixels; a
        // 1080 by 1920 screen gives 756 by 864.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.70);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.45);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only width and height change.
        lp.copyFrom(mProgress.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        mProgress.getWindow().setAttributes(lp);

        // Neither back nor an outside touch closes it, so the cancel button, which also stops the
        // download and removes the file, is the only way to dismiss it by hand.
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);


        // Shown only while the activity is not finishing and the dialog is not already up, since a
        // window can't be added for a closing activity.
        if (!isFinishing() && !mProgress.isShowing()) {
            mProgress.show();
        }

    }
}
