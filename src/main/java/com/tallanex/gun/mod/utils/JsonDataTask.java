/*
 * Parses a JSON array of entries on a background thread and passes the addon entries to a
 * listener. doInBackground reads the data through CommonUtils.getJsonDataFile using the first
 * parameter, builds AddonDataModel objects into mAddonsList, and records any parse failure in
 * isError. onPostExecute then reports either onError or onComplete on the main thread. Results
 * travel through these fields rather than the task's String result, which is always null.
 */
package com.tallanex.gun.mod.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tallanex.gun.mod.model.AddonDataModel;
import com.tallanex.gun.mod.model.DescriptionModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class JsonDataTask extends AsyncTask<String, String, String> {

    private final OnCompleteListener mListener;
    ArrayList<AddonDataModel> mAddonsList;
    Context mContext;

    public JsonDataTask(Context activity, OnCompleteListener listener) {
        this.mListener = listener;
        this.mContext = activity;
    }

    private boolean isError = false;


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... params) {

        JSONArray json_array = null;

        try {
            json_array = new JSONArray(CommonUtils.getJsonDataFile(params[0], mContext));
            mAddonsList = new ArrayList<>();
            // Only entries whose _type is "addon", in any letter case, are kept; other types are
            // skipped, and an empty array yields an empty list.
            if (json_array.length() > 0)
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject jsonObject = json_array.getJSONObject(i);
                    if (jsonObject.getString("_type").equalsIgnoreCase("addon")) {
                        ArrayList<DescriptionModel> des_list = new ArrayList<>();
                        JSONArray desc_array = jsonObject.getJSONArray("_desc_details");
                        for (int j = 0; j < desc_array.length(); j++) {
                            DescriptionModel model = new DescriptionModel(desc_array.getJSONObject(j).getString("desc"), desc_array.getJSONObject(j).getString("desc_img"));
                            des_list.add(model);
                        }

                        AddonDataModel mModel = new AddonDataModel(
                                jsonObject.getInt("id"),
                                jsonObject.getString("name"),
                                jsonObject.getString("_type"),
                                CommonUtils.getAssetId(mContext, jsonObject.getString("_logo")),
                                jsonObject.getString("url_tp"),
                                jsonObject.getString("url_bp"),
                                jsonObject.getString("main_file"),
                                des_list
                        );
                        mAddonsList.add(mModel);
                    }
                }
        } catch (JSONException e) {
            // A missing key or wrong value type in any entry stops parsing. Entries already added
            // stay in the list, but onPostExecute reports only onError.
            e.printStackTrace();
            isError = true;
        }
        return null;
    }

    protected void onProgressUpdate(String... params) {
        Log.d("ANDRO_ASYNC", params[0]);
    }

    protected void onPostExecute(String params) {

        // With no listener, the result is dropped. The fields are read here only after
        // doInBackground has finished, so the list and flag are complete.
        if (mListener != null) {
            if (isError) {
                mListener.onError();
            } else {
                mListener.onComplete(mAddonsList);
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete(ArrayList<AddonDataModel> addons);

        void onError();

    }

}
