package com.bralavel.ncertbookssolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralavel.ncertbookssolution.fragment.MainFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    @Test
    public void startShowsHomeWithItsEnterAnimationAndEveryTilePicture() throws Exception {
        // Only created here, so the lifecycle callback is registered before MainActivity's posted
        // commit can add the fragment.
        ActivityController<? extends Activity> app = launch().create();
        MainActivity home = (MainActivity) app.get();
        List<Animation> entering = new ArrayList<>();
        // The false argument leaves child fragments out, so the first resumed fragment recorded is
        // the one in the container.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                entering.add(f.getView().getAnimation());
            }
        }, false);
        // visible() attaches the window, which lets the runnable that MainActivity posted on the
        // container run and commit MainFragment.
        app.start().postCreate(null).resume().visible();
        assertEquals("Home", home.getTitle().toString());
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof MainFragment);
        assertEquals(500, entering.get(0).getDuration());
        List<ImageView> tiles = tiles(fragment.getView(), new ArrayList<>());
        // Counts every ImageView in the fragment's view tree, found by tiles().
        assertEquals(41, tiles.size());
        // Tile pictures load in the background, so this runs the main looper until no tile shows a
        // 48-pixel placeholder.
        waitUntil(() -> picturesShown(tiles));
    }

    @Test
    public void bookTileChecksTheConnectionThenOpensItsList() throws Exception {
        Activity home = startApp();
        // performClick rather than tap, so the dialog can be checked while the connection check is
        // still running.
        home.findViewById(R.id.ivRDSharma).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading....", shadowOf(dialog).getMessage().toString());
        waitUntil(() -> !dialog.isShowing());
        // The check starts the list only after its dialog closes, so the intent is read after that
        // wait.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ListClassActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("790", list.getStringExtra("bid"));
        assertEquals("1", list.getStringExtra("limit"));
        assertEquals("sub", list.getStringExtra("type"));
    }

    @Test
    public void bookTileCheckClosesItsConnection() throws Exception {
        // Repoints the proxy port before the app starts, so the check's probe goes to the
        // one-request proxy; get() blocks until that proxy's thread has its answer.
        Future<Boolean> closed = probeClosesItsSocket();
        tap(startApp(), R.id.ivRDSharma);
        assertTrue(closed.get());
    }

    @Test
    public void bookTileOfflineToastsAndOpensNothing() throws Exception {
        Activity home = startApp();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check fails without sending any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTileFailsTheCheck(home);
    }

    @Test
    public void bookTileWhenTheProbeIsNot200ToastsAndOpensNothing() throws Exception {
        HttpServer noContent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noContent.createContext("/", ex -> {
            // A length of -1 sends 204 with no body; the probe then gets a status other than 200.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        noContent.start();
        // AppTest's @After restores the proxy properties, so only this server needs stopping here.
        System.setProperty("http.proxyPort", String.valueOf(noContent.getAddress().getPort()));
        try {
            assertTileFailsTheCheck(startApp());
        } finally {
            noContent.stop(0);
        }
    }

    private static void assertTileFailsTheCheck(Activity home) throws Exception {
        tap(home, R.id.ivNCERTSol);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A failed check starts nothing, so the started-activity queue stays empty.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void adTilesOpenTheStoreListing() throws Exception {
        Activity home = startApp();
        // getNextStartedActivity takes each intent off the queue, so every pass checks the intent
        // that its own tap started.
        for (int ad : new int[] {R.id.imgAds1, R.id.imgAds2}) {
            tap(home, ad);
            assertOpensStoreListing(home, "market://details?id=com.devloperhub.gkandcurrentaffair");
        }
    }

    private static void assertOpensStoreListing(Activity home, String listing) {
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(listing, store.getDataString());
    }

    @Test
    public void rateOpensTheAppsOwnStoreListing() throws Exception {
        Activity home = startApp();
        // Runs the activity's options item handling as though the item were chosen from the menu.
        shadowOf(home).clickMenuItem(R.id.action_star);
        assertOpensStoreListing(home, "market://details?id=com.bralavel.ncertbookssolution");
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() throws Exception {
        Activity home = startApp();
        shadowOf(home).clickMenuItem(R.id.action_addgroup);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text starts with the app name and a newline and ends with the web store
        // address.
        assertTrue(text, text.startsWith(home.getString(R.string.app_name) + "\n"));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.bralavel.ncertbookssolution"));
    }

    @Test
    public void buttonScreensOpenTheListOfEachButton() throws Exception {
        // Each row holds the home tile, the screen that tile opens, a button on that screen, and
        // the "bid" extra expected from that button.
        Object[][] screens = {
                {R.id.ivIcseSolution, AllIcseActivity.class, R.id.btnIcseGoyal, "8158"},
                {R.id.ivJEEChemistryDPP, ChemDppActivity.class, R.id.btnOrg, "6097"},
                {R.id.ivPrevPaper, PrevPaperActivity.class, R.id.btnPpr1, "997"}};
        Activity home = startApp();
        for (Object[] screen : screens) {
            tap(home, (int) screen[0]);
            // open() asserts that the next started activity is of this class and builds it up to
            // resumed.
            Activity buttons = open(home, ((Class<?>) screen[1]).asSubclass(Activity.class));
            tap(buttons, (int) screen[2]);
            Intent list = shadowOf(buttons).getNextStartedActivity();
            assertEquals(ListClassActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(screen[3], list.getStringExtra("bid"));
        }
    }
}
