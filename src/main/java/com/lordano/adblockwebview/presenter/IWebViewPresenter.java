/*
 * Declares the callbacks a web view screen forwards to its presenter: URL validation, menu item
 * clicks, back and forward button state, page title, back presses and page load progress shown on
 * a swipe refresh layout.
 */
package com.lordano.adblockwebview.presenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.PopupWindow;

public interface IWebViewPresenter {
	
	void validateUrl(String url);

    void onClick(int id, String targetUrl, PopupWindow displayMenu);

    void setEnabledGoBackAndGoFoward(boolean canGoBack, boolean canGoForward);

    void onReceivedTitle(String title, String url);

    void onBackPressed(PopupWindow displayMenu, WebView mCurrentWebview);

	void onProgressChanged(SwipeRefreshLayout swipeRefreshLayout, int newProgress);
}
