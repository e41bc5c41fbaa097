/*
 * Serves as the app's home screen. Six tiles open pickers for slideshow images, video-to-audio,
 * video editing, video reversing and video merging, and onActivityResult routes each result by its
 * request code. Most results go through one shared save dialog that collects a file name, stores
 * paths and durations on MyApplication, starts the matching service and opens ProgressActivity.
 * When a network is up, onCreate also requests a product list with Volley; parseProducts filters
 * and sorts that list into static fields, then showAppAds draws the grid and top card. GridAdapter
 * and AdViewHolder read the same static lists by position.
 */
package com.talletor.slideshowmaker.MovieMaker;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.c;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.h;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.MovieMaker.Services.ReverseVideoSer;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoMerger;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoToMpr;
import com.talletor.slideshowmaker.MovieMaker.constants.FolderPaths;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdConfig;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdManager;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdScreen;
import com.talletor.slideshowmaker.MovieMaker.model.PhotoItem;
import com.talletor.slideshowmaker.MovieMaker.multiple_media_picker.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request codes tie the tiles to onActivityResult: 2 is video to audio, 3 is the video editor, 5
 * is the merger gallery, 7 is reverse video and 13 is the image picker.
 */
public class AppFirst extends c {
    /**
     * Holds the URIs from the latest image-picker result (request code 13); it is replaced on
     * every such result.
     */
    public static ArrayList<Uri> selectedImageUris;
    public static DisplayImageOptions option;
    /**
     * Built fresh in every onCreate, so the static field always points at the handler of the most
     * recently created instance.
     */
    public static Handler handler;
    /**
     * Set to true when a non-type-1 product has uid 100; parseProducts never sets it back to
     * false, so it stays true for the life of the process.
     */
    public static boolean hasSpecialApp = false;
    /**
     * Type-1 apps ordered by ascending uid; showAppAds uses only this list for the grid and top
     * card.
     */
    public static ArrayList<HashMap<String, String>> sortedType1Apps = new ArrayList();
    /**
     * Type-1 apps in server order, kept only until the sorting pass copies them into
     * sortedType1Apps.
     */
    public static ArrayList<HashMap<String, String>> type1Apps = new ArrayList();
    /**
     * Non-type-1 apps in ascending uid order; nothing in this class displays them.
     */
    public static ArrayList<HashMap<String, String>> sortedOtherApps = new ArrayList();
    /**
     * Icon URLs are built by appending an app's "name" value to this prefix.
     */
    public static String imageBaseUrl = "http://slideshowapps.example/grape/image/";
    public static String url = "http://slideshowapps.example/grape/get_all_products.php";
    public static ArrayList<HashMap<String, String>> otherApps = new ArrayList();
    /**
     * names, appNames and urls are parallel lists, so index i in each refers to the same app;
     * GridAdapter and AdViewHolder depend on that alignment when they index by position.
     */
    public static ArrayList<String> names = new ArrayList();
    public static ArrayList<String> appNames = new ArrayList();
    public static ArrayList<String> urls = new ArrayList();
    TextView reverseText;
    TextView mergerText;
    TextView savedFilesText;
    MyApplication application;
    PhotoItem photoItem;
    Button saveButton;
    Button cancelButton;
    EditText fileNameInput;
    Dialog saveDialog;
    Intent currentIntent;
    ImageLoader imageLoader;
    View tileView;
    ProgressDialog progressDialog;
    ImageView editorIcon;
    ImageView videoAudioIcon;
    ImageView videoEditorIcon;
    ImageView reverseIcon;
    ImageView mergerIcon;
    ImageView savedFilesIcon;
    TextView editorText;
    TextView videoAudioText;
    TextView videoEditorText;
    /**
     * onRequestPermissionsResult reacts only to results that carry this code.
     */
    int permissionRequestCode = 1;
    /**
     * All three permissions are requested together, both at startup and from the slideshow tile.
     */
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.CAMERA"};
    AdManager adManager = new AdManager();
    JSONArray products = null;
    int imageLoadStatus = 0;
    /**
     * Uids are collected separately so they can be sorted and then used to pull the matching maps
     * out in order.
     */
    ArrayList<Integer> type1Ids = new ArrayList<>();
    ArrayList<Integer> otherIds = new ArrayList<>();

    /**
     * Reads the product list from the server response, drops this app and apps already installed,
     * and orders both groups by their uid before showing them.
     */
    static void parseProducts(AppFirst first, String response) {
        // Example: products with uids 9, 3 and 5, all with icontype 1 and none installed, end up
        // in sortedType1Apps in the order 3, 5, 9.
        try {
            // If the response has no "products" array, the catch below is reached before anything
            // is cleared, so the lists from the previous parse survive and showAppAds shows them
            // again.
            first.products = new JSONObject(response).getJSONArray("products");
            // Every list is cleared before the loop, so a second response replaces the earlier
            // results instead of adding to them.
            type1Apps.clear();
            first.type1Ids.clear();
            otherApps.clear();
            first.otherIds.clear();
            sortedOtherApps.clear();
            sortedType1Apps.clear();
            for (int i = 0; i < first.products.length(); i++) {
                // For a url such as "...?id=com.a.b&hl=en", splitting on "=" gives "com.a.b&hl" at
                // index 1, and cutting at "&" leaves "com.a.b" to check against installed
                // packages.
                JSONObject product = first.products.getJSONObject(i);
                // the package id is taken from the store link after "="
                if (!product.getString("url").contains(first.getPackageName())
                        && !first.isPackageInstalled(product.getString("url").split("=")[1].split("&")[0])) {
                    String uid = product.getString("uid");
                    String name = product.getString("name");
                    String productUrl = product.getString("url");
                    String appName = product.getString("appname");
                    String iconType = product.getString("icontype");
                    HashMap<String, String> app = new HashMap<>();
                    app.put("uid", uid);
                    app.put("name", name);
                    app.put("url", productUrl);
                    app.put("appname", appName);
                    app.put("icon", iconType);
                    // icontype and uid must both be integer strings; the value 1 puts the app in
                    // the grid group and any other number puts it in the other group.
                    if (Integer.parseInt(iconType) == 1) {
                        type1Apps.add(app);
                        first.type1Ids.add(Integer.valueOf(Integer.parseInt(uid)));
                    } else {
                        if (Integer.parseInt(uid) == 100) {
                            hasSpecialApp = true;
                        }
                        otherApps.add(app);
                        first.otherIds.add(Integer.valueOf(Integer.parseInt(uid)));
                    }
                }
            }
            // The ids are sorted ascending, and for each id every map with the same uid is copied.
            // Uids that repeat therefore multiply: two maps with uid 5 give ids [5, 5], and each
            // id matches both maps, so four entries are added.
            Collections.sort(first.type1Ids);
            for (int i = 0; i < first.type1Ids.size(); i++) {
                for (int k = 0; k < type1Apps.size(); k++) {
                    if (first.type1Ids.get(i).intValue() == Integer.parseInt(type1Apps.get(k).get("uid"))) {
                        sortedType1Apps.add(type1Apps.get(k));
                    }
                }
            }
            // Applies the same pick-by-sorted-id pass to the other group, with the same treatment
            // of repeated uids.
            Collections.sort(first.otherIds);
            for (int i = 0; i < first.otherIds.size(); i++) {
                for (int k = 0; k < otherApps.size(); k++) {
                    if (first.otherIds.get(i).intValue() == Integer.parseInt(otherApps.get(k).get("uid"))) {
                        sortedOtherApps.add(otherApps.get(k));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so the grid is always rebuilt from whatever
        // sortedType1Apps holds.
        first.showAppAds();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely, and data is read without a null check
        // only on this success path.
        if (resultCode == RESULT_OK) {
            // Each success overwrites currentIntent; the save handlers later overwrite it again
            // with the service intent.
            this.currentIntent = data;
            switch (requestCode) {
                case 2: {
                    // The URI string must contain "video" and must not contain "image"; any other
                    // result returns without feedback.
                    final Uri uri = data.getData();
                    if (!uri.toString().contains("image")) {
                        if (uri.toString().contains("video")) {
                            this.saveDialog.show();
                            // The dialog is shared by cases 2, 5 and 7, and each call replaces the
                            // save listener, so the last picked flow decides what Save does.
                            this.saveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // The target is an .mp3 in the audio folder named after the
                                    // typed text; it is built before the empty-name check.
                                    File file = new File(FolderPaths.audioFolder, AppFirst.this.fileNameInput.getText().toString() + ".mp3");
                                    if (!AppFirst.this.fileNameInput.getText().toString().equals("")) {
                                        if (file.exists()) {
                                            Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The content URI is turned into a file path, and a
                                            // temporary MediaPlayer reads the duration in
                                            // milliseconds and is released at once, so the service
                                            // can read both from MyApplication.
                                            MyApplication.setVideoPath(AppFirst.this.getPathFromUri(uri));
                                            MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(MyApplication.getVideoPath()));
                                            MyApplication.setDuration(player.getDuration());
                                            player.release();
                                            // The service receives only the typed name as an
                                            // extra; the path and duration travel through
                                            // MyApplication.
                                            AppFirst.this.currentIntent = new Intent(AppFirst.this, VideoToMpr.class);
                                            AppFirst.this.saveDialog.dismiss();
                                            AppFirst.this.currentIntent.putExtra("name", AppFirst.this.fileNameInput.getText().toString());
                                            AppFirst.this.startService(AppFirst.this.currentIntent);
                                            Intent intent = new Intent(AppFirst.this, ProgressActivity.class);
                                            // Tells ProgressActivity which job to follow; "from"
                                            // is set to "reversevideo" in cases 2, 5 and 7 alike.
                                            intent.putExtra("service", "VideoToMpr.class");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("from", "reversevideo");
                                            AppFirst.this.startActivity(intent);
                                            // Only this flow finishes the home activity after
                                            // starting progress; cases 5 and 7 leave it on the
                                            // back stack.
                                            AppFirst.this.finish();
                                        }
                                    } else {
                                        Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 3: {
                    final Uri uri = data.getData();
                    if (!uri.toString().contains("image")) {
                        if (uri.toString().contains("video")) {
                            // The editor takes its input path from MyApplication and skips the
                            // save dialog, because no file name is needed here.
                            MyApplication.setVideoPath(getPathFromUri(uri));
                            Intent intent = new Intent(this, VideoEditorActivity.class);
                            startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 5:
                    this.saveDialog.show();
                    this.saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // "result" holds the paths chosen in Gallery; they are parsed directly
                            // as URIs.
                            ArrayList<String> videoPaths = data.getStringArrayListExtra("result");
                            // With fewer than two paths the dialog stays open and nothing starts.
                            if (videoPaths.size() < 2) {
                                Toast.makeText(AppFirst.this, "Please Select Minimume Two Video", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Durations are summed as a float in milliseconds; clips of 3000 and
                            // 4500 give 7500.0, stored as 7500 after the int cast below.
                            float totalDuration = 0.0f;
                            for (int i = 0; i < videoPaths.size(); i++) {
                                MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(videoPaths.get(i)));
                                totalDuration += player.getDuration();
                                player.release();
                            }
                            // Merged output goes to the merged-video folder as .mp4; the
                            // empty-name and exists checks run after every clip has been probed.
                            File file = new File(FolderPaths.mergedVideoFolder, AppFirst.this.fileNameInput.getText().toString() + ".mp4");
                            if (AppFirst.this.fileNameInput.getText().toString().equals("")) {
                                Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                            } else if (file.exists()) {
                                Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                            } else {
                                MyApplication.setDuration((int) totalDuration);
                                MyApplication.setVideoPaths(videoPaths);
                                AppFirst.this.currentIntent = new Intent(AppFirst.this, VideoMerger.class);
                                AppFirst.this.saveDialog.dismiss();
                                AppFirst.this.currentIntent.putExtra("name", AppFirst.this.fileNameInput.getText().toString());
                                AppFirst.this.startService(AppFirst.this.currentIntent);
                                Intent intent = new Intent(AppFirst.this, ProgressActivity.class);
                                intent.putExtra("service", "VideoMerger.class");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("from", "reversevideo");
                                AppFirst.this.startActivity(intent);
                            }
                        }
                    });
                    return;
                case 7: {
                    final Uri uri = data.getData();
                    if (!uri.toString().contains("image")) {
                        if (uri.toString().contains("video")) {
                            this.saveDialog.show();
                            this.saveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // Reversed output goes to the reverse-video folder as .mp4;
                                    // the checks mirror case 5 but run before any MediaPlayer is
                                    // created.
                                    File file = new File(FolderPaths.reverseVideoFolder, AppFirst.this.fileNameInput.getText().toString() + ".mp4");
                                    if (AppFirst.this.fileNameInput.getText().toString().equals("")) {
                                        Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                    } else if (file.exists()) {
                                        Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                                    } else {
                                        MyApplication.setVideoPath(AppFirst.this.getPathFromUri(uri));
                                        MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(MyApplication.getVideoPath()));
                                        MyApplication.setDuration(player.getDuration());
                                        player.release();
                                        AppFirst.this.currentIntent = new Intent(AppFirst.this, ReverseVideoSer.class);
                                        AppFirst.this.saveDialog.dismiss();
                                        AppFirst.this.currentIntent.putExtra("name", AppFirst.this.fileNameInput.getText().toString());
                                        AppFirst.this.startService(AppFirst.this.currentIntent);
                                        Intent intent = new Intent(AppFirst.this, ProgressActivity.class);
                                        intent.putExtra("service", ReverseVideoSer.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("from", "reversevideo");
                                        AppFirst.this.startActivity(intent);
                                    }
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 13:
                    // The picker returns its selection under "image_uris".
                    selectedImageUris = data.getParcelableArrayListExtra("image_uris");
                    // photoItems is cleared so the new slideshow holds only this selection; each
                    // URI becomes a PhotoItem storing its string form.
                    MyApplication.photoItems.clear();
                    for (int i = 0; i < selectedImageUris.size(); i++) {
                        this.photoItem = new PhotoItem();
                        this.photoItem.imageUri = selectedImageUris.get(i).toString();
                        MyApplication.addPhotoItem(this.photoItem);
                        MyApplication.imagePaths.add(selectedImageUris.get(i).toString());
                    }
                    startActivity(new Intent(this, com.talletor.slideshowmaker.MovieMaker.PhotoSelection.class));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_first);
        handler = new Handler(new AppFirstHandlerCallback(this));
        // The image loader is set up here, before any grid or top-card image is requested.
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Shared display options: the app icon stands in while an image loads, when its URI is
        // empty and when loading fails. Images are cached in memory and on disk.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.appiconmain);
        optionsBuilder.showImageOnFail(R.drawable.appiconmain);
        optionsBuilder.showImageOnLoading(R.drawable.appiconmain);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        option = optionsBuilder.build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen size is stored on AdConfig, and grid cards, icons and the install label are
        // sized from the width.
        AdConfig.screenWidth = displayMetrics.widthPixels;
        AdConfig.screenHeight = displayMetrics.heightPixels;
        AdConfig.loadInterstitialAd(getResources().getString(R.string.inter_ad), this);
        this.application = MyApplication.getInstance();
        // hasPermissions returns true below API 23, so this request only happens on newer systems
        // when something is still missing.
        if (!hasPermissions(this, this.permissions)) {
            android.support.v4.b.a.a(this, this.permissions, this.permissionRequestCode);
        }
        // The dialog is built once and reused by every save flow; because it can't be cancelled,
        // only Cancel or a successful save closes it.
        this.saveDialog = new Dialog(this);
        this.saveDialog.setContentView(R.layout.savevideo);
        this.saveDialog.setCancelable(false);
        this.fileNameInput = (EditText) this.saveDialog.findViewById(R.id.savefile);
        this.saveButton = (Button) this.saveDialog.findViewById(R.id.save);
        this.cancelButton = (Button) this.saveDialog.findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppFirst.this.saveDialog.dismiss();
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait...");
        // Every tile layout reuses the same child ids, imgeditor and txteditor, so each lookup
        // goes through that tile's view. tileView is reassigned for each tile.
        this.tileView = findViewById(R.id.editor);
        this.editorIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.editorText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.editorText.setText(getResources().getString(R.string.musicvideomaker));
        this.editorIcon.setImageResource(R.drawable.ic_video);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Below API 23 the picker opens at once. On newer systems it opens only if read
                // access is already granted; otherwise the tap just asks for permissions, and the
                // user has to tap again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppFirst.this.startActivityForResult(new Intent(AppFirst.this, ImagePickerActivity.class), 13);
                } else if (AppFirst.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    AppFirst.this.startActivityForResult(new Intent(AppFirst.this, ImagePickerActivity.class), 13);
                } else if (!AppFirst.hasPermissions(AppFirst.this, AppFirst.this.permissions)) {
                    android.support.v4.b.a.a(AppFirst.this, AppFirst.this.permissions, AppFirst.this.permissionRequestCode);
                }
            }
        });
        this.tileView = findViewById(R.id.videoaudio);
        this.videoAudioIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.videoAudioText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.videoAudioText.setText(getResources().getString(R.string.videotomp3));
        this.videoAudioIcon.setImageResource(R.drawable.ic_videoaudio);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the system video picker; the result comes back with request code 2.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                AppFirst.this.startActivityForResult(intent, 2);
            }
        });
        this.tileView = findViewById(R.id.videoeditor);
        this.videoEditorIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.videoEditorText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.videoEditorText.setText(getResources().getString(R.string.videoeditor));
        this.videoEditorIcon.setImageResource(R.drawable.ic_edit);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Uses the same picker as the audio tile, but request code 3 sends the result
                // straight to the editor.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                AppFirst.this.startActivityForResult(intent, 3);
            }
        });
        this.tileView = findViewById(R.id.reversevideo);
        this.reverseIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.reverseText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.reverseText.setText(getResources().getString(R.string.reversevideo));
        this.reverseIcon.setImageResource(R.drawable.ic_fast_rewind);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Request code 7 routes the picked video to the reverse flow.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                AppFirst.this.startActivityForResult(intent, 7);
            }
        });
        this.tileView = findViewById(R.id.videomerger);
        this.mergerIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.mergerText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.mergerText.setText(getResources().getString(R.string.videomerger));
        this.mergerIcon.setImageResource(R.drawable.ic_videomerger);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Multiple videos are picked through Gallery, with the title passed as an extra;
                // the paths come back under "result" with code 5.
                Intent intent = new Intent(AppFirst.this, Gallery.class);
                intent.putExtra("title", "Select media");
                AppFirst.this.startActivityForResult(intent, 5);
            }
        });
        this.tileView = findViewById(R.id.savedfiles);
        this.savedFilesIcon = (ImageView) this.tileView.findViewById(R.id.imgeditor);
        this.savedFilesText = (TextView) this.tileView.findViewById(R.id.txteditor);
        this.savedFilesText.setText(getResources().getString(R.string.savefile));
        this.savedFilesIcon.setImageResource(R.drawable.ic_save);
        this.tileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppFirst.this.startActivity(new Intent(AppFirst.this, SaveItems.class));
            }
        });
        // The product request is sent only when a connected network is found, so the app grid
        // stays hidden when offline.
        if (isNetworkAvailable()) {
            StringRequest request = new StringRequest(url, new ProductsResponseListener(this), new ProductsErrorListener(this));
            Volley.newRequestQueue(this).add(request);
        }
        if (AdConfig.interstitial == null || !AdConfig.interstitial.a.a()) {
            final h interstitialAd = new h(this);
            interstitialAd.a(getResources().getString(R.string.inter_ad));
            interstitialAd.a(new com.google.android.gms.ads.c_2.a().a());
            interstitialAd.a(new InterstitialAdListener(this, interstitialAd));
        } else {
            AdConfig.interstitial.a();
        }
    }

    /**
     * Fills the ad grid with the sorted apps and shows the featured app at index 7 on top.
     */
    final void showAppAds() {
        // The three parallel lists are rebuilt only from sortedType1Apps, so the grid and the top
        // card show type-1 apps alone.
        appNames.clear();
        names.clear();
        urls.clear();
        try {
            for (int i = 0; i < sortedType1Apps.size(); i++) {
                appNames.add(sortedType1Apps.get(i).get("appname"));
                names.add(sortedType1Apps.get(i).get("name"));
                urls.add(sortedType1Apps.get(i).get("url"));
            }
            // The grid card is made visible even when the list is empty.
            findViewById(R.id.card_view_adsgrid).setVisibility(View.VISIBLE);
            // Three columns; nested scrolling is turned off below so the grid scrolls with the
            // surrounding page.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter keeps a reference to the static names list, so a later clear or refill
            // changes what it reports.
            recyclerView.setAdapter(new GridAdapter(this, names));
            try {
                // The top card uses index 7, the eighth app, so it needs at least eight entries;
                // with fewer, only the grid is shown.
                if (appNames.size() < 8) return;
                findViewById(R.id.lineartopAdcard).setVisibility(View.VISIBLE);
                ImageView topAdIcon = (ImageView) findViewById(R.id.topadicon);
                LinearLayout topAdView = (LinearLayout) findViewById(R.id.lineartopAd);
                topAdView.setVisibility(View.VISIBLE);
                TextView topAdName = (TextView) findViewById(R.id.topadname);
                topAdName.setVisibility(View.VISIBLE);
                TextView installView = (TextView) findViewById(R.id.topadsinstall);
                installView.setVisibility(View.VISIBLE);
                // The install label pulses without end to draw attention.
                setAlphaAnimation(installView);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) topAdIcon.getLayoutParams();
                // All sizes come from the screen width: at 1080 px the icon is 216×216 and the
                // install label is 270×135.
                iconParams.width = AdConfig.screenWidth / 5;
                iconParams.height = AdConfig.screenWidth / 5;
                LinearLayout.LayoutParams installParams = (LinearLayout.LayoutParams) installView.getLayoutParams();
                installParams.width = AdConfig.screenWidth / 4;
                installParams.height = AdConfig.screenWidth / 8;
                try {
                    // The icon URL is imageBaseUrl followed by the eighth app's name value.
                    ImageLoader.getInstance().displayImage(imageBaseUrl + names.get(7), topAdIcon, option, new TopAdImageListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                topAdName.setText(appNames.get(7));
                topAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The URL is read when the card is tapped, so if a later parse changes the
                        // lists, the tap opens whatever app is at index 7 by then.
                        String storeUrl = AppFirst.urls.get(7);
                        Uri storeUri = Uri.parse(storeUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", storeUri);
                        // The store page opens without history in its own document and task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            AppFirst.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If nothing handles the flagged intent, a plain VIEW intent with the
                            // same URI is tried.
                            AppFirst.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while building the top card is printed and swallowed, which leaves
                // the grid in place.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getPathFromUri(Uri uri) {
        // Resolves a content URI to a file path through the "_data" column; it returns null when
        // the query yields no row.
        String[] projection = new String[]{"_data"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        // The cursor is closed before returning, on both the found and the not-found path.
        cursor.close();
        return path;
    }

    @Override
    public void onBackPressed() {
        // When online, back opens AdScreen and leaves this activity running. When offline, it asks
        // before exiting.
        if (isNetworkAvailable()) {
            startActivity(new Intent(this, AdScreen.class));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Do you wan to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                AppFirst.this.finish();
                // After Yes, the activity finishes and the whole process is killed, so no
                // background state outlives the exit.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private boolean isNetworkAvailable() {
        // Only a network that exists and is connected counts as available.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Package info is looked up only to test that it exists; a NameNotFoundException means the
     * package is not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setAlphaAnimation(View view) {
        // Opacity moves between 0.6 and 1.0 over 300 ms, reversing direction each time and
        // repeating forever.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // The result is true below API 23 or when the context or list is null. Otherwise it is
        // false at the first permission whose check doesn't return PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (android.support.v4.b.a.a(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The privacy item opens DisplayPData; returning false leaves the click unconsumed.
        menu.findItem(R.id.privacy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                AppFirst.this.startActivity(new Intent(AppFirst.this, DisplayPData.class));
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the storage-write permission. If it was
        // denied and read access is still missing, read access is requested alone with code 5, and
        // that later result doesn't match permissionRequestCode, so this method ignores it.
        if (requestCode == this.permissionRequestCode && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
        }
    }

    /**
     * Grid item holder: the whole item view is the click target, and the click opens the store URL
     * at the holder's position.
     */
    public final class AdViewHolder extends RecyclerView.w implements View.OnClickListener {
        ImageView appImageView;
        TextView appNameView;
        CardView cardView;

        public AdViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.appImageView = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            this.appNameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            this.cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            final FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) this.cardView.getLayoutParams();
            // At 1080 px wide the card is 308×322, from 1080/3.5 and 1080/3.35 truncated, and the
            // icon is 180×180.
            cardParams.width = (int) (AdConfig.screenWidth / 3.5);
            cardParams.height = (int) (AdConfig.screenWidth / 3.35);
            final LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.appImageView.getLayoutParams();
            iconParams.width = AdConfig.screenWidth / 6;
            iconParams.height = AdConfig.screenWidth / 6;
        }

        @Override
        public final void onClick(final View view) {
            // The position indexes the static urls list, which has to stay aligned with the list
            // the adapter was built from.
            final int position = this.d();
            final String storeUrl = AppFirst.urls.get(position);
            final Uri storeUri = Uri.parse(storeUrl);
            final Intent intent = new Intent("android.intent.action.VIEW", storeUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                AppFirst.this.startActivity(intent);
            }
            catch (ActivityNotFoundException ex) {
                // Same fallback as the top card: a plain VIEW intent is tried when the flagged one
                // finds no handler.
                AppFirst.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
            }
        }
    }

    /**
     * Adapter over the static ad lists: the item count comes from the names list passed in, and
     * binding reads appNames and names at the same position.
     */
    public final class GridAdapter extends RecyclerView.a
    {
        private Context context;
        ArrayList<String> names;

        public GridAdapter(final Context context, final ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public final int a() {
            return this.names.size();
        }

        @Override
        public final RecyclerView.w a(final ViewGroup viewGroup) {
            // The item layout is inflated without a parent.
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null));
        }

        @Override
        public final void a(final RecyclerView.w holder, final int position) {
            final AdViewHolder adViewHolder = (AdViewHolder)holder;
            // The label comes from appNames and the icon URL from names at the same index, which
            // relies on showAppAds filling the lists together.
            adViewHolder.appNameView.setText(AppFirst.appNames.get(position));
            try {
                ImageLoader.getInstance().displayImage(AppFirst.imageBaseUrl + AppFirst.names.get(position), adViewHolder.appImageView, AppFirst.option, new GridImageListener(this));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
