/*
 * Feeds a RecyclerView with an addon's guide, with the title placed before the list's entries, so
 * the row count is one more than the list size. onBindViewHolder maps each row position back to a
 * list index, and each entry's image is found by drawable name through CommonUtils.getAssetId.
 */
package com.tallanex.gun.mod.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.gun.mod.R;
import com.tallanex.gun.mod.model.DescriptionModel;
import com.tallanex.gun.mod.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Lists an addon's guide: the title row first, then each entry's text and image.
 */
public class AddonDetailsAdapter extends RecyclerView.Adapter<AddonDetailsAdapter.ViewHolder> {

    /**
     * Kept by reference as passed in; the adapter reads it on every bind and count.
     */
    private final ArrayList<DescriptionModel> mList;
    private final Context mContext;
    private final String mTitle;

    public AddonDetailsAdapter(ArrayList<DescriptionModel> list, Context context, String title) {
        this.mList = list;
        this.mContext = context;
        this.mTitle = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_addon_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row 0 is the title; entry i of the list is row i + 1.
        if (position == 0) {
            holder.desc.setText(mTitle);
            // The image must be hidden here because holders are recycled, and a holder that last
            // showed an entry still has its image visible.
            holder.image.setVisibility(View.GONE);
        } else {
            DescriptionModel model = mList.get(position - 1);
            holder.desc.setText(model.getDesc());
            // getAssetId gives 0 when no drawable has the entry's image name.
            holder.image.setImageResource(CommonUtils.getAssetId(mContext, model.getDesc_Image()));
            // Needed because a recycled title holder arrives with its image set to GONE.
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the title alone.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView desc;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.tv_desc);
            image = itemView.findViewById(R.id.img_desc);
        }
    }
}
