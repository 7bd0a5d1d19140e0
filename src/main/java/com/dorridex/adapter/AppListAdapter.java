/*
 * Shows a list of AppInfo rows with icon, name and size. Each row has a checkbox that is toggled
 * by tapping the row, and a button that opens another screen. A row tap flips the checkbox, stores
 * the new state under the row's position in checkedStates, moves the running count checkednum up
 * or down, and passes that count to checkListener. setAppList changes neither the count nor the
 * stored states.
 */
package com.dorridex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.data.AppInfo;
import com.dorridex.main.AppListActivity;
import com.dorridex.main.CoinsActivity;
import com.dorridex.main.LoadingToGetCoins;
import com.dorridex.main.R;
import com.dorridex.utils.Constants;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AppInfo> appList;
    private Context context;
    // checked state per item position
    private SparseBooleanArray checkedStates;
    /**
     * Running count of checked rows, changed only by row taps. It is public, so other code can
     * read or change it directly.
     */
    public int checkednum = 0;
    private AppListActivity.Checkbox2changebtn checkListener;


    public AppListAdapter(Context context, ArrayList<AppInfo> appList, AppListActivity.Checkbox2changebtn checkListener) {
        this.appList = appList;
        this.context = context;
        this.checkListener = checkListener;
        // The checked-state map is built once here. setAppList replaces the list but keeps the map,
        // so checked states stay keyed by position, not by app.
        checkedStates = new SparseBooleanArray(appList.size());
    }

    public void setAppList(ArrayList<AppInfo> appList){
        this.appList = appList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applist_item,parent,false);
        return new Constants.AppListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Constants.AppListItemViewHolder itemViewHolder = (Constants.AppListItemViewHolder) holder;
        final AppInfo item = appList.get(position);
        // The size is concatenated as given, so a size of 12 shows "Mod Size: 12 M".
        itemViewHolder.des.setText("Mod Size: " + item.size + " M");
        itemViewHolder.title.setText(item.appName);
        itemViewHolder.icon.setImageDrawable(item.appIcon);
        itemViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If starting LoadingToGetCoins throws, CoinsActivity is opened instead; a failure
                // in that second start leaves the click handler uncaught.
                try {

                    context.startActivity(new Intent(context, LoadingToGetCoins.class));
                }catch (Exception e){
                    context.startActivity(new Intent(context, CoinsActivity.class));
                }
            }
        });
        // SparseBooleanArray.get returns false for positions never stored, so untouched rows show
        // unchecked. Setting it on every bind also replaces the state a recycled view carried from
        // another row.
        itemViewHolder.checkBox.setChecked(checkedStates.get(position));
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewHolder.checkBox.setChecked(!itemViewHolder.checkBox.isChecked());
                // The state is stored under the position captured when this row was bound.
                checkedStates.put(position,itemViewHolder.checkBox.isChecked());
                if(itemViewHolder.checkBox.isChecked()){
                    checkednum++;
                }else {
                    checkednum--;
                }
                // Example: checking two rows and then unchecking one calls change with 1, then 2,
                // then 1.
                checkListener.change(checkednum);
            }
        });

    }

    @Override
    public int getItemCount() {
        return appList.size();
    }


}
