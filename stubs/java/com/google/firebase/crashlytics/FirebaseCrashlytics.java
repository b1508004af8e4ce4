/*
 * Stand-in for Firebase Crashlytics, which no registry here serves. It keeps the exceptions it is
 * given instead of reporting them.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    recorded.add(throwable);
  }

  public List<Throwable> getRecordedExceptions() {
    return new ArrayList<>(recorded);
  }
}
