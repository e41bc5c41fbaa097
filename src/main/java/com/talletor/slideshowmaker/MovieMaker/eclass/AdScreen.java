/*
 * Inflates one row per entry of AppFirst.sortedOtherApps. Each row shows the app's appname, loads
 * its icon from imageBaseUrl plus its name, and opens its url with a VIEW intent on tap. Yes
 * finishes every activity of the task and kills the process; No finishes only this screen.
 */
package com.talletor.slideshowmaker.MovieMaker.eclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.AppFirst;

import java.util.HashMap;

/**
 * Shows the other apps under the exit question: Yes leaves the app, No goes back.
 */
public class AdScreen extends android.support.v7.app.c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscreen);
        LinearLayout appList = (LinearLayout) findViewById(R.id.apps);
        // Each app is a map read by the keys appname, name and url; a missing key gives null.
        for (final HashMap<String, String> app : AppFirst.sortedOtherApps) {
            View item = getLayoutInflater().inflate(R.layout.gridview_item_ads, appList, false);
            ((TextView) item.findViewById(R.id.appname_gridview_ads)).setText(app.get("appname"));
            // A null listener means no load callbacks; AppFirst.option supplies the display
            // options.
            ImageLoader.getInstance().displayImage(AppFirst.imageBaseUrl + app.get("name"), (ImageView) item.findViewById(R.id.android_gridview_image_ads), AppFirst.option, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AdScreen.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(app.get("url"))));
                }
            });
            appList.addView(item);
        }
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AdScreen.this.finishAffinity();
                // finishAffinity closes the screens below this one, and killing the process ends
                // everything else, so static state such as MyApplication's is lost.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AdScreen.this.finish();
            }
        });
    }
}
