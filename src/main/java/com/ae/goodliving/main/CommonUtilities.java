package com.ae.goodliving.main;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants and helpers for push messaging.
 */
 public final  class CommonUtilities {

    /**
     * Base URL of the server.
     */

    static final String SERVER_URL = "http://www.sunnyplace.example/index.php";

    /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "SunnyPlace  GCM";

    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.ae.goodliving.main.Activity.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The receiver must register for DISPLAY_MESSAGE_ACTION and read EXTRA_MESSAGE to get the
        // text.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // This is a global broadcast with no permission or package set, so any registered receiver
        // on the device can receive it.
        context.sendBroadcast(intent);
    }
}
