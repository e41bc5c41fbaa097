/*
 * Robolectric tests of the main activity: its six tiles, the promoted apps fetched over the
 * network, the Back exit flow, the privacy policy screen and the permission requests. Each test
 * starts from Media.setUp, which empties external storage and goes offline, so only tests that
 * call fetch see the network and the promotion grid. fetch sets the activity's static url and
 * imageBaseUrl to a locally started PromotionServer before building the activity. It then pumps
 * the main looper while the background fetch completes.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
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

import java.nio.file.Files;
import java.nio.file.Paths;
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
        // Runs before every test, so storage contents and the network state never carry over from
        // another test.
        Media.setUp();
    }

    /** Goes online and starts the main screen, with the sample products and icon served or a closed port, once they are shown or refused. */
    static AppFirst fetch(boolean served) throws Exception {
        // Serves the products JSON and the app icon as the image bytes; the returned string is the
        // server's base address, to which paths are appended.
        String server = PromotionServer.start(Files.readAllBytes(Paths.get("stubs/promotion/products.json")),
                Files.readAllBytes(Paths.get("src/main/res/drawable/appiconmain.png")));
        // The failing choice targets port 1 on the loopback address, so the request is refused and
        // the activity's failure path runs.
        AppFirst.url = served ? server + "/products" : "http://127.0.0.1:1/products";
        AppFirst.imageBaseUrl = server + "/image/";
        // Reports a connected Wi-Fi network, undoing the offline state that Media.setUp left.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        // Thirty rounds of 100 ms give background work about 3 seconds in all, idling the main
        // looper after each round so posted UI updates run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return first;
    }

    @Test
    public void startShowsSixTilesAndAsksItsPermissions() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        // The three arrays are parallel: tile i must show texts[i] and icons[i].
        int[] tiles = {R.id.editor, R.id.videoaudio, R.id.videoeditor, R.id.reversevideo, R.id.videomerger, R.id.savedfiles};
        String[] texts = {"Music Video Maker", "Video to MP3", "Video Editor", "Reverse Video", "Video Merger", "Saved Files"};
        int[] icons = {R.drawable.ic_video, R.drawable.ic_videoaudio, R.drawable.ic_edit, R.drawable.ic_fast_rewind, R.drawable.ic_videomerger, R.drawable.ic_save};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(texts[i], ((TextView) first.findViewById(tiles[i]).findViewById(R.id.txteditor)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) first.findViewById(tiles[i]).findViewById(R.id.imgeditor)).getDrawable()).getCreatedFromResId());
        }
        // On start, the activity requests exactly its own permissions array.
        assertArrayEquals(first.permissions, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertFalse(AdConfig.interstitial.a.a());
        // While offline, the promotion grid card stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.card_view_adsgrid).getVisibility());
    }

    @Test
    public void promotionShowsTheOtherAppsInUidOrderAndBackShowsThemWithTheExitQuestion() throws Exception {
        // Installs a package before the fetch, so the lists below are the ones shown while
        // com.sample.installed is present on the device.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.sample.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AppFirst first = fetch(true);
        View grid = first.findViewById(R.id.recyler_grid_ads);
        // The grid holds exactly these nine entries in this order; the Other App entries appear
        // only on the exit screen later.
        assertEquals("[Sample App 1, Sample App 2, Sample App 3, Sample App 4, Sample App 5, Sample App 6, Sample App 7, Sample App 8, Sample App 9]",
                Media.texts(grid, "App").toString());
        assertEquals("Sample App 8", ((TextView) first.findViewById(R.id.topadname)).getText().toString());
        ArrayList<View> cells = new ArrayList<>();
        grid.findViewsWithText(cells, "Sample App 3", View.FIND_VIEWS_WITH_TEXT);
        ((View) cells.get(0).getParent().getParent().getParent()).performClick();
        assertEquals("market://details?id=com.sample.app3", shadowOf(first).getNextStartedActivity().getDataString());
        first.findViewById(R.id.lineartopAd).performClick();
        assertEquals("market://details?id=com.sample.app8", shadowOf(first).getNextStartedActivity().getDataString());
        // With promotions loaded, Back starts AdScreen instead of the plain exit dialog used
        // offline.
        first.onBackPressed();
        AdScreen adScreen = Robolectric.buildActivity(AdScreen.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("[Other App 10, Other App 11]", Media.texts(adScreen.findViewById(R.id.apps), "App").toString());
        ((View) adScreen.findViewById(R.id.apps).findViewById(R.id.card_view_ads_item).getParent()).performClick();
        assertEquals("market://details?id=com.sample.other10", shadowOf(adScreen).getNextStartedActivity().getDataString());
        // No closes only AdScreen and leaves the main activity running; Yes then kills the
        // process.
        adScreen.findViewById(R.id.no).performClick();
        assertTrue(adScreen.isFinishing());
        assertFalse(first.isFinishing());
        adScreen.findViewById(R.id.yes).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void failedFetchShowsNoGrid() throws Exception {
        AppFirst first = fetch(false);
        // A refused fetch leaves both the grid card and the top ad card hidden.
        assertEquals(View.GONE, first.findViewById(R.id.card_view_adsgrid).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.lineartopAdcard).getVisibility());
    }

    @Test
    public void offlineBackAsksToExit() {
        // Without a network, Back shows an AlertDialog; its negative button keeps the activity and
        // its positive button finishes it and kills the process.
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        first.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you wan to Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(first.isFinishing());
        first.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so anything the positive button posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void privacyPolicyOpensFromTheMenu() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        assertEquals("Privacy Policy", shadowOf(first).getOptionsMenu().findItem(R.id.privacy).getTitle());
        // Triggers the menu item directly, then builds DisplayPData from the started intent and
        // checks that the policy sentence appears exactly once.
        shadowOf(first).getOptionsMenu().performIdentifierAction(R.id.privacy, 0);
        DisplayPData policy = Robolectric.buildActivity(DisplayPData.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals(1, Media.texts(policy.getWindow().getDecorView(), "sends none of them").size());
    }

    @Test
    public void refusedStorageIsAskedAgain() {
        AppFirst first = Robolectric.buildActivity(AppFirst.class).setup().get();
        // Request code 1 with all three grants denied (-1 is the denied result); the activity then
        // asks again for read storage alone.
        first.onRequestPermissionsResult(1, first.permissions, new int[]{-1, -1, -1});
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, shadowOf(first).getLastRequestedPermission().requestedPermissions);
    }
}
