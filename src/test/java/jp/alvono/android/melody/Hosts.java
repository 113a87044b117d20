package jp.alvono.android.melody;

import android.content.Context;

import app.repository.MusicDataRepository;
import app.repository.MusicRepository;

import java.lang.reflect.Field;

import jp.alvono.android.melody.data.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
