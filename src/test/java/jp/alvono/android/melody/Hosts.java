package jp.alvono.android.melody;

import android.content.Context;
import android.os.Build;

import app.repository.MusicDataRepository;
import app.repository.MusicRepository;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.alvono.android.melody.data.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.MediaStoreProvider;

/**
 * What every test of the app starts from: the MediaStore stand-in registered, and the app's
 * singletons (database, repositories) dropped, since Robolectric keeps static state between tests
 * while it gives each test a new data folder.
 */
final class Hosts {
  private Hosts() {
  }

  static Context setUp() throws Exception {
    AppDatabase database = AppDatabase.Companion.getInstance();
    if (database != null) {
      database.close();
      AppDatabase.Companion.setInstance(null);
    }
    for (Class<?> singleton : new Class<?>[] {MusicDataRepository.class, MusicRepository.class}) {
      Field instance = singleton.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    return RuntimeEnvironment.getApplication();
  }

  /** Runs body with Build.VERSION.SDK_INT set to sdk, then sets it back. */
  static <T> T onSdk(int sdk, Callable<T> body) throws Exception {
    int real = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    try {
      return body.call();
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
    }
  }

  /** Room refuses queries on the main thread, which is the test's. */
  static <T> T offMain(Callable<T> query) throws Exception {
    FutureTask<T> task = new FutureTask<>(query);
    new Thread(task).start();
    return task.get();
  }
}
