/*
 * Plain stand-in for Fabric, the crash-report service's start-up, which can't be had here: it
 * starts nothing and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
