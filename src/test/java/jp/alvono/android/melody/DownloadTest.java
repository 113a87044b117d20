/*
 * Drives the whole download flow under Robolectric. Each test starts MainActivity with a download
 * deep link and lets a local HTTP server on port 18080 serve a file from a temporary folder. It
 * then checks what the screen, MediaStore and the Room database end up with. open() captures the
 * download fragment's binding through a fragment lifecycle callback, and await() pumps the main
 * looper while real threads finish. closeDialog() walks the failure path, assertDigits() reads the
 * progress grid's digit images, and the server is stopped after each test.
 */
package jp.alvono.android.melody;

import static jp.alvono.android.melody.Hosts.offMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.music.model.Music;
import app.music.ui.ImageResourcesKt;
import app.storage.MediaStoreSaver;
import app.ui.binding.DownloadBindingBase;
import app.ui.binding.ImageGridBinding;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.alvono.android.melody.data.AppDatabase;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.DownloadServer;
import stubs.MediaStoreProvider;

/** The download screen reached by the deep link, against the stand-in download server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  /**
   * The keys match those DownloadArgs.fromBundle reads, and fileName names song.aac, the only file
   * serve() ever writes.
   */
  private static final String LINK = "melody://download?musicId=42&title=Song&artist=Artist"
      + "&album=Album&imageUrl=x&genre=pop&fileName=song.aac";

  /**
   * Holds the served file; JUnit deletes the folder after each test.
   */
  @Rule public TemporaryFolder served = new TemporaryFolder();
  private Context context;
  private HttpServer server;
  /**
   * Reassigned by open() whenever a MusicDownloadFragment's view is created, so after several
   * opens it belongs to the latest screen.
   */
  private DownloadBindingBase binding;

  /** A MediaStore that refuses new entries, as a full or broken one does. */
  public static class RefusingMediaStore extends MediaStoreProvider {
    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // A provider that returns null from insert reports that no entry was created.
      return null;
    }
  }

  @Before
  public void setUp() throws Exception {
    context = Hosts.setUp();
  }

  @After
  public void stopServer() {
    // Tests that never call serve() leave server null.
    if (server != null) {
      server.stop(0);
    }
  }

  @Test
  public void downloadsFromTheDeepLinkAndOpensTheSavedRow() throws Exception {
    // 123456 bytes, seeded by their size in serve(), so every run serves the same contents.
    byte[] bytes = serve(123456);
    // An earlier save was interrupted: its entry is still pending, with part of the file.
    ContentValues pending = new ContentValues();
    pending.put(MediaStore.MediaColumns.DISPLAY_NAME, "42_Song.aac");
    pending.put(MediaStore.MediaColumns.RELATIVE_PATH, "Notifications/jp.alvono.android.melody/");
    pending.put(MediaStore.MediaColumns.IS_PENDING, 1);
    // The byte comparison below then shows that the entry the saved row points at holds the whole
    // file, not just the 1000 bytes written here.
    Uri partial = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pending);
    try (OutputStream out = context.getContentResolver().openOutputStream(partial)) {
      out.write(bytes, 0, 1000);
    }
    NavController nav = Navigation.findNavController(open(), R.id.nav_host_fragment);
    await(() -> nav.getCurrentDestination().getId() == R.id.navigation_music_detail);
    // Read from the back-stack arguments, the same "musicId" int that the observer put in on
    // COMPLETED.
    int id = nav.getCurrentBackStackEntry().getArguments().getInt("musicId");
    Music music = offMain(() -> AppDatabase.Companion.getProvider().getDatabase(context).musicDao().findById(id));
    assertEquals("42", music.rid);
    assertEquals("Song", music.title);
    assertEquals("Notifications/jp.alvono.android.melody/42_Song.aac", music.filepath);
    try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(music.contentUri))) {
      assertArrayEquals(bytes, in.readAllBytes());
    }
    // The download screen left before its next frame: run that frame's bindings to read the digits.
    binding.executePendingBindings();
    // Expect 100 percent and 123456 of 123456 bytes, zero-padded to the grid: three percent digits
    // and six for each byte count.
    assertDigits(binding.progress, "100", "123456", "123456");

    // The same link again finds the saved entry and its row, and stores nothing new.
    NavController nav2 = Navigation.findNavController(open(), R.id.nav_host_fragment);
    await(() -> nav2.getCurrentDestination().getId() == R.id.navigation_music_detail);
    assertEquals(id, nav2.getCurrentBackStackEntry().getArguments().getInt("musicId"));
    assertEquals(1, AppDatabase.Companion.getProvider().getDatabase(context).getOpenHelper()
        .getReadableDatabase().query("SELECT * FROM music").getCount());
  }

  @Test
  public void failuresShowADialogThatClosesTheActivity() throws Exception {
    // No server: the transport fails.
    MainActivity activity = open();
    // closeDialog waits for the dialog first, because the failure arrives from another thread.
    closeDialog(activity, R.string.error_download);

    // The body arrives but MediaStore takes no entry: nothing is saved.
    Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
    serve(2048);
    activity = open();
    closeDialog(activity, R.string.err_data_not_found);
    // The total is known as 2048, padded to "002048", yet no byte counts as saved, so the percent
    // and the done count stay at zero.
    assertDigits(binding.progress, "000", "000000", "002048");

    // The server answers 404: the file is not there.
    new File(served.getRoot(), "song.aac").delete();
    closeDialog(open(), R.string.error_download);
  }

  /** Below Android 10 the save folder, Notifications included, is made before the insert. */
  @Test
  public void belowAndroid10TheSaveFolderIsMade() throws Exception {
    Music music = new Music(0, "42", new Date(), new Date(), "Song", null, "A", "A", null, null, "",
        true, true, true, true);
    // The save runs at the P SDK level, below Android 10, and the two-byte body just gives the
    // saver something to write.
    Hosts.onSdk(Build.VERSION_CODES.P, () -> new MediaStoreSaver(context).saveMusic(
        ResponseBody.create(new byte[] {1, 2}, null), music,
        AppDatabase.Companion.getProvider().getDatabase(context).musicDao()));
    assertTrue(new File(Environment.getExternalStorageDirectory(),
        "Notifications/jp.alvono.android.melody").isDirectory());
  }

  private byte[] serve(int size) throws Exception {
    byte[] bytes = new byte[size];
    new Random(size).nextBytes(bytes);
    Files.write(new File(served.getRoot(), "song.aac").toPath(), bytes);
    server = DownloadServer.start(18080, served.getRoot());
    return bytes;
  }

  /** Starts MainActivity with the deep link; the download screen's binding lands in binding. */
  private MainActivity open() {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setClass(context, MainActivity.class);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link);
    // Registered before setup() creates the activity so the first fragment view is seen. The final
    // true also reaches fragments nested inside the nav host.
    controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
        new FragmentManager.FragmentLifecycleCallbacks() {
          @Override
          public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
            if (f instanceof MusicDownloadFragment) {
              // getBinding returns the binding already attached to this view, the one the fragment
              // inflated.
              binding = DataBindingUtil.getBinding(v);
            }
          }
        }, true);
    // setup() drives the activity through create, start and resume before returning it.
    return controller.setup().get();
  }

  /** Waits for the failure dialog with that message, taps its button: the activity finishes. */
  private void closeDialog(MainActivity activity, int message) throws Exception {
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(context.getString(message),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idles for 100 ms so that the click's listener and the finish it starts run before the check.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertTrue(activity.isFinishing());
    // Clears the record of the latest dialog, so the next closeDialog waits for a new dialog
    // rather than this one.
    ShadowDialog.reset();
  }

  /** Percent (views 1-3), downloaded bytes (4-9) and total bytes (10-15), most significant first. */
  private static void assertDigits(ImageGridBinding grid, String percent, String done, String total) {
    ImageView[] views = {grid.imageView1, grid.imageView2, grid.imageView3, grid.imageView4,
        grid.imageView5, grid.imageView6, grid.imageView7, grid.imageView8, grid.imageView9,
        grid.imageView10, grid.imageView11, grid.imageView12, grid.imageView13, grid.imageView14,
        grid.imageView15};
    String digits = percent + done + total;
    for (int i = 0; i < views.length; i++) {
      // Indexes 3 to 8, the downloaded count, use the secondary icon set; the percent and the
      // total use the primary one.
      int[] icons = i >= 3 && i < 9 ? ImageResourcesKt.getIconIdsSecondary() : ImageResourcesKt.getIconIds();
      // The digit's char minus '0' indexes the icon array, so '7' picks icons[7].
      assertEquals("view " + (i + 1), icons[digits.charAt(i) - '0'],
          shadowOf(views[i].getDrawable()).getCreatedFromResId());
    }
  }

  /** Idles the main looper, with real waits for the network and Dispatchers.IO, at most 10 s. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // A 10-second deadline, checked before each 20 ms round.
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      // The real sleep lets network and IO threads progress; idling then runs what they posted to
      // the main thread, such as LiveData updates and navigation.
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }
}
