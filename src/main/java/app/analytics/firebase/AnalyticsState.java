package app.analytics.firebase;

import android.annotation.SuppressLint;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * <p>意图：分析器的状态
 * <p>功能：统计相关的变量
 */
@SuppressLint("StaticFieldLeak")
public final class AnalyticsState {
  /**
   * Starts as an empty string, not null. firebaseAnalytics stays null until assigned.
   */
  public static String userId = "";
  public static boolean initialized = false;
  public static FirebaseAnalytics firebaseAnalytics;
}
