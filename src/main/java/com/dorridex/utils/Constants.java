/*
 * Holds the view holders for rows of the app list and the native ad lists. Each holder looks up
 * its child views once, in its constructor. Binding code then reuses those references instead of
 * searching the row every time it binds. findViewById returns null for an id that the inflated
 * layout lacks, so a row layout without that id leaves the matching field null.
 */
package com.dorridex.utils;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.R;

/**
 * The view holders of the app list and ad list rows.
 */
public class Constants {

    // Row of applist_item.
    public static class AppListItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView des;
        public ImageView icon;
        public Button button;
        public CheckBox checkBox;

        /**
         * The looked-up fields stay valid as long as the holder is recycled with the same item
         * view.
         */
        public AppListItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            des = itemView.findViewById(R.id.des);
            icon = itemView.findViewById(R.id.icon);
            button = itemView.findViewById(R.id.button);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    // Row of item_small.
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public View adlayout;

        /**
         * adlayout is the child view with id adlayout, found the same way as the title and icon.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            adlayout = itemView.findViewById(R.id.adlayout);
        }
    }

    // Row of item_shape_corner.
    public static class ItemShapeCornerMobViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView des;
        public ImageView imageView;
        public View layout;

        /**
         * imageView and layout are found by their own ids, separate from the icon field of the
         * other holders.
         */
        public ItemShapeCornerMobViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            des = itemView.findViewById(R.id.des);
            imageView = itemView.findViewById(R.id.imageView);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    // Row of item_small_appnext.
    public static class ItemAppnextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up no child views, so any binding must find them on itemView itself.
         */
        public ItemAppnextViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Row of item_shape_corner_facebook.
    public static class ItemShapeCornerFacebookViewHolder extends RecyclerView.ViewHolder {
        /**
         * Like the Appnext holder, it keeps only the row view.
         */
        public ItemShapeCornerFacebookViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Row of item_shape_corner_appnext_nativenew.
    public static class ItemShapeCornerAppnextViewHolder extends RecyclerView.ViewHolder {
        public ItemShapeCornerAppnextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
