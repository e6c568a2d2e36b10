/*
 * Carries out the web view screen's actions on the WebView, the menu's content view and the
 * activity that owns them, all three fixed at construction. The activity forwards each event here:
 * a URL to open, a menu item's id, back presses, page titles and load progress. The methods keep
 * no state between calls, so they work in any order once the activity's layout is set.
 */
package com.lordano.adblockwebview.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lordano.adblockwebview.R;
import com.lordano.adblockwebview.ui.AdBlocksWebViewActivity;

/**
 * What the web view screen does with its input: loading, the menu, the toolbar, back and progress.
 */
public class WebViewPresenterImpl implements IWebViewPresenter {

    private final AdBlocksWebViewActivity activity;
    private final WebView webView;
    private final View menuView;

    public WebViewPresenterImpl(AdBlocksWebViewActivity activity, WebView webView, View menuView) {
        this.activity = activity;
        this.webView = webView;
        this.menuView = menuView;
    }

    /**
     * Checks run in order. A URL that is not http or https, null included, gets the invalid-URL
     * toast; then a failed connection check gets the no-connection toast; only when both pass is
     * the page loaded.
     */
    @Override
    public void validateUrl(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            Toast.makeText(activity, R.string.web_view_invalid_url, Toast.LENGTH_LONG).show();
        } else if (!new DetectConnection(activity).checkInternetConnection(this)) {
            Toast.makeText(activity, R.string.web_view_no_connection, Toast.LENGTH_LONG).show();
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * targetUrl is the page's URL at the moment of the click. An id not listed falls through to
     * the dismissal alone, so every click closes the menu.
     */
    @Override
    public void onClick(int id, String targetUrl, PopupWindow displayMenu) {
        if (id == R.id.menu_back) {
            webView.goBack();
        } else if (id == R.id.menu_forward) {
            webView.goForward();
        } else if (id == R.id.menu_refresh) {
            webView.reload();
        } else if (id == R.id.menu_copy_link) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", targetUrl));
            Toast.makeText(activity, R.string.web_view_link_copied, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.menu_share_link) {
            // The send intent is wrapped in a system chooser titled with the share string, so the
            // user picks the receiving app each time.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, targetUrl);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.web_view_share_link)));
        }
        displayMenu.dismiss();
    }

    /**
     * Called just before the menu is shown, so the back and forward items match the current
     * history.
     */
    @Override
    public void setEnabledGoBackAndGoFoward(boolean canGoBack, boolean canGoForward) {
        menuView.findViewById(R.id.menu_back).setEnabled(canGoBack);
        menuView.findViewById(R.id.menu_forward).setEnabled(canGoForward);
    }

    @Override
    public void onReceivedTitle(String title, String url) {
        ((TextView) activity.findViewById(R.id.web_view_title)).setText(title);
        ((TextView) activity.findViewById(R.id.web_view_url)).setText(url);
    }

    /**
     * Back closes an open menu first, then steps back in history. Only when no history is left
     * does it close the screen through the activity, which sets RESULT_OK.
     */
    @Override
    public void onBackPressed(PopupWindow displayMenu, WebView mCurrentWebview) {
        if (displayMenu.isShowing()) {
            displayMenu.dismiss();
        } else if (mCurrentWebview.canGoBack()) {
            mCurrentWebview.goBack();
        } else {
            activity.close();
        }
    }

    /**
     * The refresh spinner doubles as the load indicator: progress 40 shows it, and 100 hides it.
     */
    @Override
    public void onProgressChanged(SwipeRefreshLayout swipeRefreshLayout, int newProgress) {
        swipeRefreshLayout.setRefreshing(newProgress < 100);
    }
}
