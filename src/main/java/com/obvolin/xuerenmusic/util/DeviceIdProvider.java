/*
 * Reads the telephony device id from the TelephonyManager fetched at construction.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdProvider {
    TelephonyManager telephonyManager;
    private static int i = -1;
    public DeviceIdProvider(Context context){
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }

    public String getDeviceId(){

        String deviceId;
            deviceId = telephonyManager.getDeviceId();
            // A null or empty id becomes the literal "NULL", so callers get a non-empty string.
            if(deviceId==null||deviceId.length()==0)
                deviceId = "NULL";

        return deviceId;
    }
}
