// Stand-in for the Mintegral ad SDK (an ad service that no registry serves): the offer wall, a plain
// screen that shows its unit id and title.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MBOfferWallActivity extends Activity {

    public static void open(Activity activity, String unitId, String title) {
        activity.startActivity(new Intent(activity, MBOfferWallActivity.class)
                .putExtra("unitId", unitId).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\nOffer wall " + getIntent().getStringExtra("unitId"));
        setContentView(text);
    }
}
