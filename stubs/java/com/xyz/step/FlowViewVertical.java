// Stand-in for the vertical step view of the step library, which no registry serves: one line a
// step, top to bottom, with its title and time; the steps up to the progress are marked reached.
package com.xyz.step;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlowViewVertical extends LinearLayout {

    public FlowViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setProgress(int progress, int total, String[] titles, String[] times) {
        removeAllViews();
        for (int i = 0; i < total; i++) {
            TextView step = new TextView(getContext());
            step.setText((i <= progress ? "\u25CF " : "\u25CB ") + titles[i] + "  " + times[i]);
            step.setTextColor(i <= progress ? 0xFF2E7D32 : 0xFF757575);
            step.setPadding(0, 16, 0, 16);
            addView(step);
        }
    }
}
