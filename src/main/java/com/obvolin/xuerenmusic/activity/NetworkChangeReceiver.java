/*
 * Connectivity broadcast receiver for BaseActivity2. It reports through activity.onNetworkState
 * whether an active, available network exists, and shows a short network-unavailable toast when
 * none does. The ConnectivityManager is fetched on the first broadcast and kept in the activity's
 * field for later ones.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;

class NetworkChangeReceiver extends BroadcastReceiver {

	final BaseActivity2 activity;
	
		
    NetworkChangeReceiver(BaseActivity2 activity2) {
    	this.activity = activity2;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 获取手机的连接服务管理器，这里是连接管理器类
            if (activity.connectivityManager == null) {
            	activity.connectivityManager = (ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            Log.i(BaseActivity2.TAG, "mConnectivityManager ");
            NetworkInfo activeNetInfo = activity.connectivityManager
                    .getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which is handled
            // the same as an unavailable network.
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                @SuppressWarnings("unused")
                String name = activeNetInfo.getTypeName();
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    
                } else {
                    
                }
                
                activity.onNetworkState(true);
            } else {
            	activity.onNetworkState(false);
                // For MainOldActivity, this toast appears in addition to the hint its
                // onNetworkState(false) shows.
                Toast.makeText(activity, R.string.network_unavailable,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
