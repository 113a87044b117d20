/*
 * Exercises MigrationMusicDatabaseWorker, which reads a legacy ORMLite database and moves its rows
 * into Room and their files into MediaStore under FOLDER. Each test writes the legacy database and
 * files with the helpers below, then runs the worker once through migrate(). It then checks Room
 * through offMain, MediaStore through the content resolver and the legacy files on disk. setUp
 * must run first: it resets the singletons, clears the legacy database at its fixed path and gets
 * the Room DAO.
 */
package jp.alvono.android.melody;

import static jp.alvono.android.melody.Hosts.offMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.startup.InitializationProvider;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.music.model.Music;
import app.music.model.MusicDao;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import jp.alvono.android.melody.data.AppDatabase;
import jp.alvono.android.melody.data.old.MusicOld;
import jp.alvono.android.melody.workers.MigrationMusicDatabaseWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The migration worker, enqueued at the database's first creation (Q and below), and run by
 * WorkManager's test builder.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
  /**
   * Relative path that every migrated file ends up in; the Android 9 test uses it under external
   * storage instead.
   */
  private static final String FOLDER = "Notifications/jp.alvono.android.melody/";
  private Context context;
  private File legacyDb;
  private MusicDao dao;

  @Before
  public void setUp() throws Exception {
    context = Hosts.setUp();
    legacyDb = new File(MigrationMusicDatabaseWorker.Companion.getLegacyDbPath());
    legacyDb.delete(); // the path is fixed when the worker's class loads, for every test
    // The folder must exist before writeLegacy opens the database and legacyFile writes next to
    // it.
    legacyDb.getParentFile().mkdirs();
    dao = AppDatabase.Companion.getProvider().getDatabase(context).musicDao();
  }

  /** The database's first creation on Android 10 enqueues the worker. */
  @Test
  public void firstCreationOnAndroid10EnqueuesTheWorker() throws Exception {
    // A device creates the manifest's providers when the app starts; Robolectric does not.
    Robolectric.setupContentProvider(
        InitializationProvider.class, "jp.alvono.android.melody.androidx-startup");
    // SDK_INT is a static field, so the background query sees Q too; Room opens the database on
    // its first query, and the empty table gives null.
    assertNull(Hosts.onSdk(Build.VERSION_CODES.Q, () -> offMain(() -> dao.findById(1))));
    // WorkManager tags work with the worker's class name, so exactly one enqueued request is
    // expected.
    assertEquals(1, WorkManager.getInstance(context)
        .getWorkInfosByTag(MigrationMusicDatabaseWorker.class.getName()).get().size());
  }

  @Test
  public void movesALegacyRowIntoMediaStoreAndRoom() throws Exception {
    File file = legacyFile("r1.aac");
    Uri entry = mediaStoreEntry("r1.aac", "Music/");
    writeLegacy(row(1, file.getPath(), entry.toString(), "アーティスト"));

    assertEquals(Result.success(), migrate());
    Music music = offMain(() -> dao.findById(1));
    assertEquals("Song1", music.title);
    assertEquals(entry.toString(), music.contentUri);
    // The new name joins rid, title and the old extension: "r1" and "Song1" give r1_Song1.aac.
    assertEquals(FOLDER + "r1_Song1.aac", music.filepath);
    try (Cursor c = query(entry)) {
      c.moveToFirst();
      assertEquals("r1_Song1.aac", c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
      assertEquals(FOLDER, c.getString(c.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)));
    }
    // The legacy file no longer exists after the move.
    assertFalse(file.exists());
  }

  @Test
  public void keepsTheRowsItCanMoveInPlaceOfTheOldOnes() throws Exception {
    // Row 99 exists only in Room before the run, which shows that migration replaces what was
    // there.
    offMain(() -> dao.insert(kept()));
    // Already holds the name that row 1 will take in FOLDER, so the run has to remove it.
    Uri occupant = mediaStoreEntry("r1_Song1.aac", FOLDER);
    Uri stale = mediaStoreEntry("r2.aac", "Music/");
    File incomplete = legacyFile("r4.aac");
    // Row 1 has a file and an entry, row 2 an entry but a missing file, row 3 a file but no
    // content_uri, and row 4 both but no artist_kana.
    writeLegacy(
        row(1, legacyFile("r1.aac").getPath(), mediaStoreEntry("r1.aac", "Music/").toString(), "A"),
        row(2, "/gone/r2.aac", stale.toString(), "A"),
        row(3, legacyFile("r3.aac").getPath(), null, "A"),
        row(4, incomplete.getPath(), mediaStoreEntry("r4.aac", "Music/").toString(), null));

    assertEquals(Result.success(), migrate());
    // The file in place of the moved one's goes; a row whose file is gone loses its entry.
    try (Cursor c = query(occupant)) {
      assertEquals(0, c.getCount());
    }
    try (Cursor c = query(stale)) {
      assertEquals(0, c.getCount());
    }
    assertNotNull(offMain(() -> dao.findById(1)));
    assertNull(offMain(() -> dao.findById(2)).contentUri);
    // No content_uri, no artist_kana: dropped; the Room rows before are replaced.
    assertNull(offMain(() -> dao.findById(3)));
    assertNull(offMain(() -> dao.findById(4)));
    // A dropped row's file stays where it was.
    assertTrue(incomplete.exists());
    assertNull(offMain(() -> dao.findById(99)));
  }

  /** Below Android 10 the file is written to its new path: folders made, a "/" in the title kept out. */
  @Test
  public void belowAndroid10WritesTheFileUnderTheNewName() throws Exception {
    File file = legacyFile("r1.aac");
    Uri entry = mediaStoreEntry("r1.aac", "Music/");
    MusicOld row = row(1, file.getPath(), entry.toString(), "A");
    // Set after row() so that the name has to carry a slash.
    row.setTitle("A/B");
    writeLegacy(row);
    assertEquals(Result.success(), Hosts.onSdk(Build.VERSION_CODES.P, this::migrate));
    assertEquals(entry.toString(), offMain(() -> dao.findById(1)).contentUri);
    // The slash becomes a fullwidth slash, so "A/B" makes no subfolder and the name is r1_A／B.aac.
    File moved = new File(Environment.getExternalStorageDirectory(), FOLDER + "r1_A／B.aac");
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(moved.toPath()));
    assertFalse(file.exists());
  }

  @Test
  public void withoutAReadableLegacyDatabaseNothingHappens() throws Exception {
    offMain(() -> dao.insert(kept()));
    // The first run finds no legacy file at all and the second finds one SQLite cannot read; both
    // succeed and leave Room's row as it was.
    assertEquals(Result.success(), migrate());
    Files.write(legacyDb.toPath(), "not a database".getBytes());
    assertEquals(Result.success(), migrate());
    assertEquals("Kept", offMain(() -> dao.findById(99)).title);
  }

  private Result migrate() throws Exception {
    // Builds the worker directly, without WorkManager scheduling; get blocks until its result is
    // ready.
    return TestListenableWorkerBuilder.from(context, MigrationMusicDatabaseWorker.class).build()
        .startWork().get();
  }

  /** Writes the legacy database the way the old app did, with ORMLite. */
  private void writeLegacy(MusicOld... rows) throws Exception {
    // Creates the file if it is missing; setUp deletes it, so each test writes a new one.
    SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(legacyDb, null);
    AndroidConnectionSource source = new AndroidConnectionSource(database);
    TableUtils.createTable(source, MusicOld.class);
    Dao<MusicOld, Integer> old = DaoManager.createDao(source, MusicOld.class);
    for (MusicOld row : rows) {
      old.create(row);
    }
    // The ORMLite source is closed before the database it wraps.
    source.close();
    database.close();
  }

  /**
   * Values derive from id: id 2 gives rid r2, title Song2, created at 2000 ms and updated at 4000
   * ms after the epoch.
   */
  private static MusicOld row(int id, String filepath, String contentUri, String artistKana) {
    MusicOld row = new MusicOld();
    row.setId(id);
    row.setRid("r" + id);
    row.setFilepath(filepath);
    row.setTitle("Song" + id);
    row.setArtist("Artist");
    row.setArtist_kana(artistKana);
    row.setCreated_at(new Date(1000L * id));
    row.setUpdated_at(new Date(2000L * id));
    row.setContent_uri(contentUri);
    return row;
  }

  private static Music kept() {
    // Id 99 and title "Kept" are what the tests look for after a run.
    return new Music(99, "r99", new Date(), new Date(), "Kept", null, "A", "A", null, null, "p",
        true, true, true, true);
  }

  private File legacyFile(String name) throws Exception {
    // Three bytes next to the legacy database, the same bytes the Android 9 test reads back after
    // the move.
    File file = new File(legacyDb.getParentFile(), name);
    Files.write(file.toPath(), new byte[] {1, 2, 3});
    return file;
  }

  private Uri mediaStoreEntry(String name, String folder) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
    // Inserted into the MediaStoreProvider that Hosts.setUp registers.
    return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
  }

  private Cursor query(Uri uri) {
    return context.getContentResolver().query(uri, null, null, null, null);
  }
}
