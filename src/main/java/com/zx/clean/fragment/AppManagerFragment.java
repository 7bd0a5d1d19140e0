/*
 * Builds a list of app labels when the view is created. It reads the type argument, asks
 * PackageManager for the installed applications, and keeps those whose FLAG_SYSTEM bit matches the
 * requested kind. It then sorts the labels ignoring case and shows them in a ListView with the
 * platform's single-line rows.
 */
package com.zx.clean.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the names of the installed user apps (type 0) or system apps (type 1).
 */
public class AppManagerFragment extends Fragment {

    /**
     * The type goes into the arguments Bundle, which the platform restores when it recreates the
     * fragment.
     */
    public static AppManagerFragment getFragment(Context context, int type) {
        AppManagerFragment fragment = new AppManagerFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any type other than 1, including a missing argument that reads as 0, lists user apps.
        boolean system = requireArguments().getInt("type") == 1;
        PackageManager packageManager = requireContext().getPackageManager();
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // For example, an app with FLAG_SYSTEM set gives true here and is kept only when
            // system is true.
            if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                names.add(info.loadLabel(packageManager).toString());
            }
        }
        // With this order, "alpha" sorts before "Beta" even though a plain string sort puts
        // lowercase after uppercase.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        return listView;
    }
}
