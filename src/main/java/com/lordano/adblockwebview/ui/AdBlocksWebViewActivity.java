/*
 * Shows one page in a WebView and answers requests to hosts in a blocked set with an empty
 * response instead of fetching them. The caller starts it through startWebViewForResult with a
 * URL, a toolbar colour and an orientation code. onCreate reads these back, fills the shared host
 * set through init and wires the menu, toolbar and swipe-to-refresh to a WebViewPresenterImpl.
 * Last, it asks the presenter to validate and load the URL. Leaving through close reports
 * RESULT_OK to the caller.
 */
package com.lordano.adblockwebview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.lordano.adblockwebview.R;
import com.lordano.adblockwebview.presenter.IWebViewPresenter;
import com.lordano.adblockwebview.presenter.WebViewPresenterImpl;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * A web view that blocks requests to ad hosts, with a toolbar in the given colour and a menu.
 */
public class AdBlocksWebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_COLOR = "color";
    private static final String EXTRA_ORIENTATION = "orientation";
    /**
     * Orientation codes for EXTRA_ORIENTATION. Any other value, such as the -1 default, leaves the
     * orientation unlocked.
     */
    private static final int LANDSCAPE = 0;
    private static final int PORTRAIT = 1;
    /**
     * Shared by every instance. It is filled by init and then only read.
     */
    private static final Set<String> AD_HOSTS = new HashSet<>();

    private IWebViewPresenter presenter;
    private WebView webView;
    private PopupWindow menu;

    /** Loads the list of ad hosts to block. */
    public static void init(Context context) {
        // The lock stops two callers from both seeing an empty set and reading the list twice. A
        // non-empty set means the load has already happened.
        synchronized (AD_HOSTS) {
            if (AD_HOSTS.isEmpty()) {
                Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.ad_hosts), "UTF-8");
                while (scanner.hasNextLine()) {
                    String host = scanner.nextLine().trim();
                    // Each line is trimmed, and blank lines and lines starting with # are skipped,
                    // so the resource can carry comments.
                    if (!host.isEmpty() && !host.startsWith("#")) {
                        AD_HOSTS.add(host);
                    }
                }
                scanner.close();
            }
        }
    }

    /**
     * The caller gets the result under requestCode. The colour is an ARGB int put on the toolbar
     * as is.
     */
    public static void startWebViewForResult(Activity activity, String url, int color, int requestCode, int orientation) {
        Intent intent = new Intent(activity, AdBlocksWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Checks the host and then each parent domain made by dropping the leftmost label. For
     * example, ads.example.com is tried as ads.example.com, then example.com, then com. A null
     * host is never blocked. Only whole labels are dropped, so notexample.com does not match a
     * listed example.com.
     */
    static boolean isAdHost(String host) {
        for (String domain = host; domain != null; ) {
            if (AD_HOSTS.contains(domain)) {
                return true;
            }
            int dot = domain.indexOf('.');
            domain = dot < 0 ? null : domain.substring(dot + 1);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which unlocks the orientation.
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation == LANDSCAPE) {
            OrientationUtils.lockOrientationLandscape(this);
        } else if (orientation == PORTRAIT) {
            OrientationUtils.lockOrientationPortrait(this);
        } else {
            OrientationUtils.unlockOrientation(this);
        }
        // Loads the hosts here too, so blocking works even if the caller never called init. Once
        // the set is filled, the call reads nothing.
        init(this);
        setContentView(R.layout.activity_ad_blocks_web_view);

        Toolbar toolbar = findViewById(R.id.web_view_toolbar);
        // Without a colour extra the toolbar gets 0, which is fully transparent.
        toolbar.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, 0));
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.web_view_swipe_refresh);
        webView = findViewById(R.id.web_view);

        View menuView = LayoutInflater.from(this).inflate(R.layout.web_view_menu, null);
        menu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The presenter needs the menu's content view to enable or disable the back and forward
        // items.
        presenter = new WebViewPresenterImpl(this, webView, menuView);
        View.OnClickListener menuItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time, so copy and share use the page now shown, not the
                // starting one.
                presenter.onClick(v.getId(), webView.getUrl(), menu);
            }
        };
        for (int id : new int[]{R.id.menu_back, R.id.menu_forward, R.id.menu_refresh, R.id.menu_copy_link, R.id.menu_share_link}) {
            menuView.findViewById(id).setOnClickListener(menuItemClick);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Uri.getHost() can be null, and isAdHost treats that as not blocked. A blocked
                // request gets an empty text/plain body. Other requests get the default client's
                // null, so the WebView fetches them itself.
                if (isAdHost(Uri.parse(url).getHost())) {
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                presenter.onReceivedTitle(title, view.getUrl());
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                presenter.onProgressChanged(swipeRefreshLayout, newProgress);
            }
        });
        // A pull to refresh reloads the page; the spinner stops when onProgressChanged reaches
        // 100.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        findViewById(R.id.web_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.web_view_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is checked each time the menu opens, because it changes as the user
                // browses.
                presenter.setEnabledGoBackAndGoFoward(webView.canGoBack(), webView.canGoForward());
                menu.showAsDropDown(v);
            }
        });

        // Done last, so every client and listener is in place before the first load starts.
        presenter.validateUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed(menu, webView);
    }

    /** Leaves the game, with the result that the caller credits coins for. */
    public void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
