/*
 * An IntentService whose handler waits 400 ms on its worker thread and then starts HmacSigner's
 * update task.
 */
package com.pritevo.overwatchroulette.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class UpdateService extends IntentService {

    public static boolean updateDone = false;
    public UpdateService() {
        super("UpdateService");
        Log.d("updatess", "3");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        Log.d("updatess", "4");

        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d("updatess", "5");

        HmacSigner signer = new HmacSigner();
        signer.startUpdate(this);
        // Set once the task is queued on the thread pool, while the download may still be running.
        // This static flag is never reset here.
        updateDone = true;
    }

}
