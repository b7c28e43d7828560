/*
 * A broadcast receiver built with an AppContextHolder; on each broadcast it reads the result code,
 * and every value leads to the same return.
 */
package com.zalbetor.callandsmsscheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResultCodeReceiver extends BroadcastReceiver {

    final AppContextHolder holder;

    ResultCodeReceiver (AppContextHolder contextHolder) {


        holder = contextHolder;

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // the result code is not acted on
        switch (getResultCode())
        {
            default:
                return;
        }
    }

}
