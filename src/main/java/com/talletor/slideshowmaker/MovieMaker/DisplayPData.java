/*
 * Builds the screen in code instead of from a layout: the privacy policy string goes in a padded
 * TextView, wrapped in a ScrollView so long text can scroll.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;

/**
 * Shows the privacy policy.
 */
public class DisplayPData extends android.support.v7.app.c {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policyText = new TextView(this);
        // Padding values are raw pixels, not dp.
        policyText.setPadding(32, 32, 32, 32);
        policyText.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policyText);
        setContentView(scrollView);
    }
}
