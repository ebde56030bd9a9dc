/*
 * Hosts the libGDX game in an Android activity and sends every exit request through one
 * confirmation dialog. onCreate initializes the Facebook SDK and app-event logging, then starts
 * BomberGame with accelerometer and compass off and wakelock and immersive mode on. The back
 * button and any other caller of confirmExit share the dialog path. With no callback, choosing
 * Exit finishes the activity; with a callback, the user's choice is handed to it instead.
 */
package com.obteno.game.bomber.classic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.obteno.game.bomber.classic.ads.ExitCallback;
import com.obteno.game.bomber.classic.config.AdsManager;
import com.obteno.game.bomber.classic.config.DebugLog;

public class MainActivity extends AndroidApplication {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
		// The SDK is initialized before activateApp logs the app activation.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;
        config.useImmersiveMode = true;
        // BomberGame receives this activity, so game code can reach it, for example to call
        // confirmExit.
        initialize(new BomberGame(this), config);
    }

    @Override
	public void onBackPressed()  {
	    // A null callback makes the Exit button finish the activity directly.
	    confirmExit(null);
	}

    /**
     * Safe to call from the game thread because the dialog is built inside runOnUiThread; the
     * "quit" ad request below runs on the calling thread right after posting, not after the user
     * answers.
     */
    public void confirmExit(final ExitCallback callback) {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                    alert.setMessage("Are you sure you want to exit?");
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });

                    alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (callback != null) {
                                callback.onExit();
                            } else {
                                MainActivity.this.finish();
                            }
                        }
                    });

                    // Back presses and outside taps cannot dismiss the dialog, so it only closes
                    // through Cancel or Exit, each of which notifies a non-null callback.
                    alert.setCancelable(false);
                    alert.create().show();
                }
            });

            AdsManager.showAd("quit");
        } catch (Throwable e) {
            // Errors thrown while posting the dialog or requesting the ad are only logged by
            // message; errors inside the Runnable are not caught here, since it runs later on the
            // UI thread.
            DebugLog.error(e.getMessage());
        }
    }
}
