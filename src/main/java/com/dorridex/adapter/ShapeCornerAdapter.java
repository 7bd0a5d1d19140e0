/*
 * Shows a list of ad entries in either a small row layout or a larger card layout; istoshowsmall
 * picks the layout once at construction. Only entries that are Campaign objects get view type 1,
 * and only those are filled in: name, an image loaded through Picasso, and registration of the row
 * layout with the native handler from AdManager. setAdlist swaps the list without notifying, so
 * the caller must call notifyDataSetChanged, as AdFragment does after each swap.
 */
package com.dorridex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.R;
import com.dorridex.utils.AdManager;
import com.dorridex.utils.Constants;
import com.mbridge.msdk.out.Campaign;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class ShapeCornerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds entries of mixed types; a null list gives zero rows through getItemCount.
     */
    private List<Object> adlist;
    /**
     * Used only for the digit after the point in the large layout's subtitle.
     */
    private Random random;
    private boolean istoshowsmall;
    public ShapeCornerAdapter(Context context, List<Object> adlist,boolean istoshowsmall){
        this.context=context;
        this.adlist = adlist;
        random = new Random();
        this.istoshowsmall = istoshowsmall;
    }

    public void setAdlist(List<Object> adlist) {
        this.adlist = adlist;
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null elements and for any non-Campaign entry, so those fall back
        // to the base type, which RecyclerView.Adapter returns as 0.
        if(adlist.get(position) instanceof Campaign){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types: 0 facebook layout, 1-3 mob layout, 4 appnext layout
        if (istoshowsmall){
            if (viewType == 4) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_appnext, parent, false);
                return new Constants.ItemAppnextViewHolder(view);
            }
            // In small mode every type except 4, including 0 for non-Campaign entries, gets
            // item_small and ItemViewHolder; the cast in onBindViewHolder depends on this.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small, parent, false);
            return new Constants.ItemViewHolder(view);
        }
        // In large mode non-Campaign entries (type 0) get the facebook layout but are never filled
        // in by onBindViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape_corner_facebook, parent, false);
            return new Constants.ItemShapeCornerFacebookViewHolder(view);
        }
        if (viewType == 1 || viewType == 2 || viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape_corner, parent, false);
            return new Constants.ItemShapeCornerMobViewHolder(view);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape_corner_appnext_nativenew, parent, false);
            return new Constants.ItemShapeCornerAppnextViewHolder(view);
        }
        return null;

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (istoshowsmall) {
            // Only Campaign entries (view type 1) are bound. Any other entry, null included, leaves
            // the row showing whatever an earlier binding set.
            if (getItemViewType(position) != 1) return;
            // This cast holds because type 1 in small mode always gets an ItemViewHolder from
            // onCreateViewHolder.
            Constants.ItemViewHolder itemViewHolder = (Constants.ItemViewHolder) holder;
            Campaign campaign = (Campaign) adlist.get(position);
            if (campaign!=null){
                itemViewHolder.title.setText(campaign.getAppName());
                Picasso.get().load(campaign.getIconUrl()).into(itemViewHolder.icon);
                AdManager.getAdManagerInstance(context).getMvNativeHandler().registerView(itemViewHolder.adlayout,campaign);
            }
        } else {
            if (getItemViewType(position) != 1) return;
            // This cast holds because type 1 in large mode maps to ItemShapeCornerMobViewHolder.
            Constants.ItemShapeCornerMobViewHolder itemShapeCornerMobViewHolder = (Constants.ItemShapeCornerMobViewHolder) holder;
            Campaign campaign = (Campaign) adlist.get(position);
            if (campaign != null) {
                itemShapeCornerMobViewHolder.title.setText(campaign.getAppName());
                // The rating is truncated to an int and a random digit from 0 to 9 is appended.
                // For example, rating 4.7 with digit 3 shows "4.3 Million", and the digit changes
                // on every rebind.
                itemShapeCornerMobViewHolder.des.setText((int) campaign.getRating() + "." + random.nextInt(10) + " Million");
                Picasso.get().load(campaign.getImageUrl()).into(itemShapeCornerMobViewHolder.imageView);
                AdManager.getAdManagerInstance(context).getMvNativeHandler().registerView(itemShapeCornerMobViewHolder.layout, campaign);
            }
        }

    }

    @Override
    public int getItemCount() {
        return adlist == null?0:adlist.size();
    }


}
