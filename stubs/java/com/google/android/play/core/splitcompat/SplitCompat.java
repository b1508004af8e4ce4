/*
 * Stand-in for Play Core's SplitCompat, which no registry here serves. This app ships as one APK
 * with no dynamic feature splits, so there is nothing to install: both calls report success.
 */
package com.google.android.play.core.splitcompat;

import android.app.Activity;
import android.content.Context;

public final class SplitCompat {
  private SplitCompat() {
  }

  public static boolean install(Context context) {
    return true;
  }

  public static boolean installActivity(Activity activity) {
    return true;
  }
}
