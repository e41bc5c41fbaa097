package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.photo.video.maker.moviemaker.R;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdConfig;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdScreen;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import promotion.PromotionServer;

/** The main screen: tiles, app promotion, Back, privacy policy and permissions. */
@RunWith(RobolectricTestRunner.class)
public class AppFirstTest {
    @Before
    public void setUp() throws Exception {
        Media.setUp();
    }

    /** Serves the products, goes online and starts the main screen once they are shown or refused. */
    static AppFirst fetch(String products) throws Exception {
        String server = PromotionServer.start(products.getBytes(), new byte[0]);
        AppFirst.url = products.isEmpty() ? "http://127.0.0.1:1/products" : server + "/products";
        AppFirst.imageBaseUrl = server + "/image/";
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        for (int i = 0; i < 30 && first.findViewById(R.id.card_view_adsgrid).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return first;
    }

    static String product(int uid, String packageName, int iconType) {
        return "{\"uid\":\"" + uid + "\",\"name\":\"icon" + uid + ".png\",\"url\":\"market://details?id=" + packageName
                + "\",\"appname\":\"App " + uid + "\",\"icontype\":\"" + iconType + "\"},";
    }

    /** Ten apps of icon type 1 in mixed order, two others, this app and an installed one. */
    static String products() {
        StringBuilder products = new StringBuilder("{\"products\":[");
        for (int uid : new int[]{5, 1, 9, 3, 10, 8, 2, 7, 4, 6}) {
            products.append(product(uid, "com.sample.app" + uid, 1));
        }
        products.append(product(12, "com.sample.other", 2)).append(product(11, "com.sample.another", 2));
        products.append(product(0, "com.photo.video.maker.moviemaker", 1)).append(product(13, "com.sample.installed", 1));
        return products.append("]}").toString().replace(",]", "]");
    }

    @Test
    public void startShowsSixTilesAndAsksItsPermissions() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        int[] tiles = {R.id.editor, R.id.videoaudio, R.id.videoeditor, R.id.reversevideo, R.id.videomerger, R.id.savedfiles};
        String[] texts = {"Music Video Maker", "Video to MP3", "Video Editor", "Reverse Video", "Video Merger", "Saved Files"};
        int[] icons = {R.drawable.ic_video, R.drawable.ic_videoaudio, R.drawable.ic_edit, R.drawable.ic_fast_rewind, R.drawable.ic_videomerger, R.drawable.ic_save};
        for (int i = 0; i < tiles.length; i++) {
            View tile = first.findViewById(tiles[i]);
            assertEquals(texts[i], ((TextView) tile.findViewById(R.id.txteditor)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) tile.findViewById(R.id.imgeditor)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Privacy Policy", shadowOf(first).getOptionsMenu().findItem(R.id.privacy).getTitle());
        assertArrayEquals(first.permissions, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertFalse(AdConfig.interstitial.a.a());
        assertEquals(View.GONE, first.findViewById(R.id.card_view_adsgrid).getVisibility());
    }

    @Test
    public void promotionShowsTheOtherAppsInUidOrder() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.sample.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AppFirst first = fetch(products());
        ArrayList<View> names = new ArrayList<>();
        first.findViewById(R.id.recyler_grid_ads).findViewsWithText(names, "App", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(10, names.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals("App " + (i + 1), ((TextView) names.get(i)).getText().toString());
        }
        assertEquals("App 8", ((TextView) first.findViewById(R.id.topadname)).getText().toString());
        ((View) names.get(2).getParent().getParent().getParent()).performClick();
        assertEquals("market://details?id=com.sample.app3", shadowOf(first).getNextStartedActivity().getDataString());
        first.findViewById(R.id.lineartopAd).performClick();
        assertEquals("market://details?id=com.sample.app8", shadowOf(first).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFetchShowsNoGrid() throws Exception {
        AppFirst first = fetch("");
        assertEquals(View.GONE, first.findViewById(R.id.card_view_adsgrid).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.lineartopAdcard).getVisibility());
    }

    @Test
    public void onlineBackShowsTheOtherAppsAndTheExitQuestion() throws Exception {
        AppFirst first = fetch(products());
        first.onBackPressed();
        AdScreen adScreen = Robolectric.buildActivity(AdScreen.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ArrayList<View> names = new ArrayList<>();
        adScreen.findViewById(R.id.apps).findViewsWithText(names, "App", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("App 11", ((TextView) names.get(0)).getText().toString());
        assertEquals("App 12", ((TextView) names.get(1)).getText().toString());
        ((View) names.get(1).getParent().getParent().getParent()).performClick();
        assertEquals("market://details?id=com.sample.other", shadowOf(adScreen).getNextStartedActivity().getDataString());
        adScreen.findViewById(R.id.no).performClick();
        assertTrue(adScreen.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void offlineBackAsksToExit() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        first.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you wan to Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(first.isFinishing());
        first.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void privacyPolicyOpensFromTheMenu() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        shadowOf(first).getOptionsMenu().performIdentifierAction(R.id.privacy, 0);
        DisplayPData policy = Robolectric.buildActivity(DisplayPData.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ArrayList<View> texts = new ArrayList<>();
        policy.getWindow().getDecorView().findViewsWithText(texts, "sends none of them", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
    }

    @Test
    public void refusedStorageIsAskedAgain() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        first.onRequestPermissionsResult(1, first.permissions, new int[]{-1, -1, -1});
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, shadowOf(first).getLastRequestedPermission().requestedPermissions);
    }
}
