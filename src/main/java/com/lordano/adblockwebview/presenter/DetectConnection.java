/*
 * Checks network reachability through the Android ConnectivityManager, obtained from the Context
 * kept since construction.
 */
package com.lordano.adblockwebview.presenter;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {

	private Context mContext;
	 
    public DetectConnection(Context context){
        this.mContext = context;
    }
	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; a null active network means no connection and yields false.
	 */
	public boolean checkInternetConnection(WebViewPresenterImpl presenter) {
 
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
 
        // Check for network connections
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } 
        return false;
    }
}
