package com.bralavel.ncertbookssolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.bralavel.ncertbookssolution.fragment.LinkOpenFragment;
import com.bralavel.ncertbookssolution.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends AppTest {

    /** Home, then the menu's Privacy Policy: the policy's WebView. */
    private static WebView openPrivacyPolicy(MainActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_privacy);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting....", shadowOf(dialog).getMessage().toString());
        waitUntil(() -> !dialog.isShowing());
        LinkOpenFragment policy = (LinkOpenFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        return policy.getView().findViewById(R.id.webAdvertise);
    }

    @Test
    public void privacyPolicyLoadsThePolicyPageAndBackReturnsHome() throws Exception {
        MainActivity home = (MainActivity) startApp();
        WebView web = openPrivacyPolicy(home);
        assertEquals("http://privacy.example/ncertbooks/Privacy_Policy.htm", shadowOf(web).getLastLoadedUrl());
        home.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
    }

    @Test
    public void privacyPolicyCheckClosesItsConnection() throws Exception {
        Future<Boolean> closed = probeClosesItsSocket();
        openPrivacyPolicy((MainActivity) startApp());
        assertTrue(closed.get());
    }

    @Test
    public void privacyPolicyOfflineToastsAndLoadsNothing() throws Exception {
        MainActivity home = (MainActivity) startApp();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebView web = openPrivacyPolicy(home);
        assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
