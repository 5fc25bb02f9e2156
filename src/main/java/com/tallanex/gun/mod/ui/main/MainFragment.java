/*
 * Shows the details of one addon or map and lets the user apply it or open help. The addon arrives
 * as the parcelable argument "key_addon". onCreate reads it, and onCreateView builds the
 * description list, labels the apply button from the addon's type and wires both buttons. Applying
 * needs a network connection and, on Android M and above, the write-storage permission, which is
 * tracked in the shared AddonApp flag isPermissionGranted. Once both hold, the download itself is
 * handed to the host activity through onDownloadPressed, and onAttach throws if the host does not
 * implement OnFragmentInteractionListener.
 */
package com.tallanex.gun.mod.ui.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tallanex.gun.mod.AddonApp;
import com.tallanex.gun.mod.R;
import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.ui.help.HelpActivity;
import com.tallanex.gun.mod.utils.DialogUtils;
import com.tallanex.gun.mod.utils.NetworkUtils;

public class MainFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private Button mButtonHelp, mBtnApply;
    RecyclerView rvDescription;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Addon read from the "key_addon" argument in onCreate; initViews and the help button read its
     * type and description list, so the arguments are expected to carry it.
     */
    private AddonDataModel mAddon;
    private boolean isInGame = false;
    private boolean isVisible = false;
    /**
     * Request code sent with the permission request; because the request is made on the activity,
     * the outcome goes to the host activity's onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 212;

    private SharedPreferences mSharedPrefs;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the two string parameters; the "key_addon" parcelable that onCreate also reads
     * is not added here, so the caller has to put it into the arguments.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate does not run again and
        // mAddon stays set while onCreateView rebuilds the views.
        setRetainInstance(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mAddon = getArguments().getParcelable("key_addon");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initViews(view);
        return view;
    }

    /**
     * Runs on each view creation: binds the buttons, fills a single-column vertical list with the
     * addon's description entries, checks the storage permission on M and above, then attaches the
     * click listeners.
     */
    private void initViews(View view) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mBtnApply = view.findViewById(R.id.btn_apply_addon);
        mButtonHelp = view.findViewById(R.id.btn_addon_help);
        // A type of "addon" in any letter case labels the button Apply Addon, and every other type
        // gets Apply Map; with no addon, the layout's own text stays.
        if (mAddon != null)
            if (mAddon.getType().equalsIgnoreCase("addon"))
                mBtnApply.setText("Apply Addon");
            else
                mBtnApply.setText("Apply Map");
        rvDescription = view.findViewById(R.id.rv_details);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        AddonDetailsAdapter adapter = new AddonDetailsAdapter(mAddon.getDes_List(), getContext() , " Guide");
        rvDescription.setAdapter(adapter);
        rvDescription.setLayoutManager(staggeredGridLayoutManager);
        // Checking here sets the shared flag before the first apply tap for a user who already
        // holds the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GetPermissions(getContext());
        }
        setListeners();
    }


    private void setListeners() {
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, neither the permission check nor the download runs; the error
                // dialog's OK button opens the Wi-Fi settings.
                if (NetworkUtils.isNetworkConnected(getContext()))
                    applyFile();
                else
                    DialogUtils.dError(getContext(), getString(R.string.network_issue_title), getString(R.string.network_error_msg), "OK");
            }
        });

        mButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                intent.putExtra("_type", mAddon.getType());
                getActivity().startActivity(intent);
            }
        });

    }


    /**
     * Below M the download starts directly. On M and above it starts only once isPermissionGranted
     * is true; otherwise the tap just runs GetPermissions, which sets the flag if the permission
     * is already held or asks for it, and the download waits for a later tap.
     */
    private void applyFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AddonApp.getInstance().isPermissionGranted) {
                if (mListener != null) {
                    mListener.onDownloadPressed();
                }
            } else {
                GetPermissions(getContext());
            }
        } else {
            if (mListener != null) {
                mListener.onDownloadPressed();
            }
        }

    }


//    MARK: For OnM and above device only
    private boolean GetPermissions(final Context context) {
        // Returns true, and sets AddonApp's isPermissionGranted, only when write-storage access is
        // already granted on M and above. Every other path returns false and leaves the flag
        // unchanged, including below M. Because context is cast to Activity, the caller must pass
        // an activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The rationale check is true once the user has denied the request before; in that
                // case an explanation dialog comes first and the request is made only from its
                // positive button, while otherwise the system prompt appears at once.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("Permission to access the SD-CARD is required for this app to Download Map. Please grant permission...!");
                    builder.setPositiveButton(R.string.grantit,
                            new DialogInterface.OnClickListener() {

                                @Override
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ActivityCompat.requestPermissions(
                                            (Activity) context,
                                            new String[]{
                                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_STORAGE);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_WRITE_STORAGE);
                }
                // Here false means a request or dialog is pending, not a final refusal.
                return false;
            } else {
                AddonApp.getInstance().isPermissionGranted = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity serves as the listener; a host without the interface fails at attach
        // time rather than on the first apply tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            isVisible = true;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        isVisible = false;
        // Cleared on detach; applyFile checks for null, so a tap after detach does not call back
        // into the departed activity.
        mListener = null;
    }


    /**
     * Callbacks the host activity implements; applyFile calls onDownloadPressed once the network
     * and permission checks pass.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onDownloadPressed();
    }
}
