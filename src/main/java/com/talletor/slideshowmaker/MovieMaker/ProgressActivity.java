/*
 * askName shows a dialog for a file name, checks it, then starts the given service with a name
 * extra and opens this activity. The activity polls FfmpegService's static fields every 200 ms, so
 * it needs no connection to the service. Failure wins over a saved path, which wins over the
 * percent. onDestroy removes the pending poll.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Services.FfmpegService;

import java.io.File;

/**
 * Follows the running service: its percent done, then the saved file's path, or its failure.
 */
public class ProgressActivity extends android.support.v7.app.c {
    TextView statusText;
    /**
     * Created on the UI thread along with the activity, so runnables posted to it run there and
     * may update statusText.
     */
    Handler handler = new Handler();

    /**
     * Asks a name under the save dialog's rules, then starts the service with it and follows it here.
     */
    static void askName(final Activity activity, final File folder, final Intent service) {
        final Dialog saveDialog = new Dialog(activity);
        saveDialog.setContentView(R.layout.savevideo);
        final EditText fileNameInput = (EditText) saveDialog.findViewById(R.id.savefile);
        saveDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String name = fileNameInput.getText().toString();
                // An empty name is refused; a name of spaces alone passes this check.
                if (name.equals("")) {
                    Toast.makeText(activity, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (new File(folder, name + ".mp4").exists()) {
                    Toast.makeText(activity, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                } else {
                    saveDialog.dismiss();
                    // FfmpegService reads the name extra to build the output file name.
                    activity.startService(service.putExtra("name", name));
                    activity.startActivity(new Intent(activity, ProgressActivity.class));
                }
            }
        });
        saveDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.statusText = new TextView(this);
        this.statusText.setPadding(32, 32, 32, 32);
        setContentView(this.statusText);
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (FfmpegService.failed) {
                    ProgressActivity.this.statusText.setText("Failed");
                } else if (FfmpegService.savedPath != null) {
                    ProgressActivity.this.statusText.setText("Saved to " + FfmpegService.savedPath);
                } else {
                    ProgressActivity.this.statusText.setText(FfmpegService.percent + "% done");
                }
                // Reposts itself, so polling continues even after the job ends, until onDestroy
                // clears the handler.
                ProgressActivity.this.handler.postDelayed(this, 200);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message, which stops the poll loop so it does
        // not outlive the activity.
        this.handler.removeCallbacksAndMessages(null);
    }
}
