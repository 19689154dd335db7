/*
 * Stops BackgroundService whenever a broadcast reaches this receiver, whatever the intent's action
 * or extras.
 */
package com.syvirel.hayoti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopServiceReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, BackgroundService.class));
    }
}
