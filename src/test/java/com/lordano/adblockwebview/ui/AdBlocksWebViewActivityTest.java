/*
 * Robolectric tests of the blocking web view. Each opens it the way a caller would and then drives
 * the WebView's clients and views directly through their shadows. They cover loading and host
 * blocking, orientation locking, title and progress display, the order of back-button steps,
 * copying a link, and the messages for a missing connection or a bad URL.
 */
package com.lordano.adblockwebview.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordano.adblockwebview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdBlocksWebViewActivityTest {

    /**
     * A local game URL whose host is not in the blocked set, so its own resources must pass.
     */
    private static final String GAME = "http://localhost:8080/games/snake/";

    /** Opens the web view as MainActivity does for a game. */
    private static AdBlocksWebViewActivity open(String url, int orientation) {
        // A plain activity starts the screen, and the intent it recorded is used to build the web
        // view activity. The extras therefore travel through startWebViewForResult exactly as they
        // do in the app.
        Activity game = Robolectric.setupActivity(Activity.class);
        AdBlocksWebViewActivity.init(game);
        AdBlocksWebViewActivity.startWebViewForResult(game, url, Color.RED, 1, orientation);
        return Robolectric.buildActivity(AdBlocksWebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static ShadowWebView webView(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private static PopupWindow menu() {
        // The popup is found through the application shadow, which records the most recently shown
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void loadsTheGameAndBlocksAdHostsOnly() {
        AdBlocksWebViewActivity activity = open(GAME, 0);
        WebView view = (WebView) activity.findViewById(R.id.web_view);

        assertEquals(GAME, webView(activity).getLastLoadedUrl());
        // A listed host and a subdomain of one both get a response. The game's own file, and a
        // host that only shares the final letters of a listed name, get null, which means a normal
        // fetch.
        assertNotNull(webView(activity).getWebViewClient().shouldInterceptRequest(view, "https://pagead2.googlesyndication.com/ad.js"));
        assertNotNull(webView(activity).getWebViewClient().shouldInterceptRequest(view, "https://doubleclick.net/ad"));
        assertNull(webView(activity).getWebViewClient().shouldInterceptRequest(view, GAME + "game.js"));
        assertNull(webView(activity).getWebViewClient().shouldInterceptRequest(view, "https://notdoubleclick.net/game.js"));
    }

    @Test
    public void locksTheGamesOrientation() {
        // Codes 0 and 1 lock landscape and portrait. -1 goes to unlockOrientation, which is
        // expected to leave the request unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open(GAME, 0).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open(GAME, 1).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, open(GAME, -1).getRequestedOrientation());
    }

    @Test
    public void showsTheTitleAndTheLoadProgress() {
        AdBlocksWebViewActivity activity = open(GAME, 1);
        WebView view = (WebView) activity.findViewById(R.id.web_view);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.web_view_swipe_refresh);

        // The title callback also shows the WebView's current URL, here the loaded game.
        webView(activity).getWebChromeClient().onReceivedTitle(view, "Snake");
        assertEquals("Snake", ((TextView) activity.findViewById(R.id.web_view_title)).getText().toString());
        assertEquals(GAME, ((TextView) activity.findViewById(R.id.web_view_url)).getText().toString());

        // 40 is below 100, so the spinner runs; 100 stops it.
        webView(activity).getWebChromeClient().onProgressChanged(view, 40);
        assertTrue(swipe.isRefreshing());
        webView(activity).getWebChromeClient().onProgressChanged(view, 100);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void backClosesTheMenuThenGoesBackThenLeavesWithTheResult() {
        AdBlocksWebViewActivity activity = open(GAME, 1);
        // Two history entries mean back is possible and nothing lies ahead, and the menu items
        // must show this when the menu opens.
        webView(activity).pushEntryToHistory(GAME);
        webView(activity).pushEntryToHistory(GAME + "level2");
        activity.findViewById(R.id.web_view_menu).performClick();
        assertTrue(menu().isShowing());
        assertTrue(menu().getContentView().findViewById(R.id.menu_back).isEnabled());
        assertFalse(menu().getContentView().findViewById(R.id.menu_forward).isEnabled());

        // The first back press only closes the menu and does not go back in history.
        activity.onBackPressed();
        assertFalse(menu().isShowing());
        assertEquals(0, webView(activity).getGoBackInvocations());

        activity.onBackPressed();
        assertEquals(1, webView(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The third press finds no history left and closes the screen with RESULT_OK and a result
        // intent.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void menuCopiesTheLinkAndCloses() {
        AdBlocksWebViewActivity activity = open(GAME, 1);
        activity.findViewById(R.id.web_view_menu).performClick();
        // Copy puts the page URL on the clipboard, and the click also closes the popup.
        menu().getContentView().findViewById(R.id.menu_copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GAME, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu().isShowing());
    }

    @Test
    public void noConnectionOrABadUrlGivesAMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connection check fails, so a valid URL still gets the
        // no-connection toast and nothing loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdBlocksWebViewActivity activity = open(GAME, 1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(webView(activity).getLastLoadedUrl());

        // A string that is not an http or https URL is refused before the connection is checked.
        activity = open("not a url", 1);
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertNull(webView(activity).getLastLoadedUrl());
    }
}
