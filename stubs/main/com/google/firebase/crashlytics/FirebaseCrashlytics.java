// Stand-in for Firebase Crashlytics' crash reporting, which needs a Firebase project and Google's
// servers: recorded exceptions are written to Logcat instead of being sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void recordException(Throwable throwable) {
    Log.e("FirebaseCrashlytics", "recorded exception", throwable);
  }
}
