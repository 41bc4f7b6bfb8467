/*
 * Plain stand-in for Crashlytics, the crash-report service's kit, which can't be had here: it
 * reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
