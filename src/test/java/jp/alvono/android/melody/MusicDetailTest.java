/*
 * Drives the music detail screen as reached from the list. open() saves a Room row, navigates to
 * it with its id and waits until the binding is wired. After that, clicks on the three footer rows
 * set alarm, notification and ringtone, and the image row starts a preview. The preview's
 * PlaybackStatus values are collected in states in the order the player emits them, so tests
 * assert the whole sequence. setUp only resets the app; each test calls open itself, first calling
 * audio() where it needs a real MediaStore entry.
 */
package jp.alvono.android.melody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;

import app.music.model.Music;
import app.ui.binding.HeaderBinding;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.alvono.android.melody.data.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import player.MusicPlayer;
import player.PlaybackStatus;

/** The detail screen, its three sound buttons and the preview player. */
@RunWith(RobolectricTestRunner.class)
public class MusicDetailTest {
  private Context context;
  private MainActivity activity;
  private MusicDetailFragment fragment;
  private HeaderBinding binding;
  /**
   * Filled by the observer that open() adds; observeForever delivers the current state at once, so
   * the list starts with STOPPED.
   */
  private final List<PlaybackStatus> states = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    context = Hosts.setUp();
  }

  /** An audio entry in MediaStore with a file, as a download leaves it. */
  private Uri audio() throws Exception {
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "song.aac");
    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac");
    Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    // Writes three bytes through the resolver, so the entry has content to open.
    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
      out.write(new byte[] {1, 2, 3});
    }
    return uri;
  }

  /** Saves a row, opens its detail screen as a row tap does, and waits until it has loaded. */
  private void open(Object contentUri) throws Exception {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs off the main thread because Room refuses queries there; insert returns the new row's
    // id.
    long id = Hosts.offMain(() -> AppDatabase.Companion.getProvider().getDatabase(context).musicDao()
        .insert(new Music(null, "r1", new Date(), new Date(), "Title", null, "Artist", "a", "Tieup",
            contentUri == null ? null : contentUri.toString(), "f", true, false, false, false)));
    Bundle args = new Bundle();
    args.putInt("musicId", (int) id);
    Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_music_list_to_music_detail, args);
    idle();
    fragment = (MusicDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
    binding = DataBindingUtil.getBinding(fragment.requireView());
    // Waits up to 250 × 20 ms = 5 s for the bound click listener, which appears once the row has
    // loaded off the main thread; if the time runs out, the test goes on without failing here.
    for (int i = 0; i < 250 && binding.buttonRow.mClickListener == null; i++) {
      Thread.sleep(20);
    }
    idle();
    // Added after loading, so the first recorded status is the one at that point.
    player().state.observeForever(state -> states.add(state.status));
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private MusicPlayer player() {
    // The player lives on the view model's repository, which the tests reach through the fragment.
    return fragment.getViewModel().repository.player;
  }

  private void click(View view) {
    view.performClick();
    idle();
  }

  @Test
  public void showsArtistTieupAndTitleOfTheRow() throws Exception {
    // A uri with no matching entry; only the texts taken from the row matter here.
    open("content://media/external/audio/media/9");

    // The header shows the artist as its title and the tie-up as its subtitle, with the song title
    // in the footer.
    assertEquals("Artist", binding.titleView.getText().toString());
    assertEquals("Tieup", binding.subtitleView.getText().toString());
    assertEquals("Title", binding.footerView.getText().toString());
  }

  @Test
  public void footerButtonsSetAlarmNotificationAndRingtone() throws Exception {
    Uri uri = audio();
    open(uri);

    // row3 sets the ringtone, row1 the alarm and row2 the notification sound, each to the entry's
    // uri.
    click(binding.tripleRow.row3.getRoot());
    assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    assertEquals(context.getString(R.string.ringtone_set), ShadowToast.getTextOfLatestToast());
    click(binding.tripleRow.row1.getRoot());
    assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
    assertEquals(context.getString(R.string.alarm_set), ShadowToast.getTextOfLatestToast());
    click(binding.tripleRow.row2.getRoot());
    assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
    // Three clicks but two toasts: the notification button sets its sound without a toast.
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test
  public void withoutTheGrantNothingIsSetAndADialogOffersTheGrantScreen() throws Exception {
    open(audio());
    // Setting the write_settings app op to errored leaves the app unable to write system settings.
    shadowOf(context.getSystemService(AppOpsManager.class)).setMode("android:write_settings", Process.myUid(),
        context.getPackageName(), AppOpsManager.MODE_ERRORED);

    click(binding.tripleRow.row1.getRoot());
    click(binding.tripleRow.row2.getRoot());
    click(binding.tripleRow.row3.getRoot());
    for (String setting : new String[] {Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND,
        Settings.System.RINGTONE}) {
      assertNull(Settings.System.getString(context.getContentResolver(), setting));
    }
    assertEquals(0, ShadowToast.shownToastCount());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Not cancelable, so the user has to answer it.
    assertFalse(shadowOf(dialog).isCancelable());
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
    // The grant screen opens for this app's package.
    assertEquals(Uri.parse("package:jp.alvono.android.melody"), started.getData());
  }

  @Test
  public void aRowWithoutContentUriPostsFalseAndFailsToPlay() throws Exception {
    open(null);

    click(binding.tripleRow.row3.getRoot());
    assertEquals(context.getString(R.string.ringtone_failed), ShadowToast.getTextOfLatestToast());
    click(binding.tripleRow.row1.getRoot());
    assertEquals(context.getString(R.string.alarm_failed), ShadowToast.getTextOfLatestToast());
    click(binding.tripleRow.row2.getRoot());
    // The notification button reports its failure through the view model's LiveData rather than a
    // toast.
    assertEquals(Boolean.FALSE, fragment.getViewModel().notification.getValue());
    assertNull(Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));

    // FAILED never reaches a later observer: the fragment's observer stops the player as it sees it.
    click(binding.imageRow.getRoot());
    assertEquals(List.of(PlaybackStatus.STOPPED, PlaybackStatus.STOPPED), states);
    assertEquals(context.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
    // The player field is cleared after the failed start.
    assertNull(player().mediaPlayer);
  }

  @Test
  public void playPreviewsTheContentUriAndStopStops() throws Exception {
    Uri uri = audio();
    // Robolectric media info: 1000 ms long and ready 100 ms after preparing starts, which the idle
    // steps below are sized to.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 100));
    open(uri);
    // Frames only when the clock is moved: the endless play animation would else run the clock on.
    ShadowChoreographer.setPaused(true);

    binding.imageRow.getRoot().performClick();
    // No idle yet, so the player is still preparing.
    assertEquals(PlaybackStatus.PREPARING, states.get(states.size() - 1));
    // 100 ms covers the preparation delay, so playback has begun.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(PlaybackStatus.PLAYING, states.get(states.size() - 1));
    assertTrue(player().mediaPlayer.isPlaying());
    assertEquals(R.drawable.player_playing, shadowOf(binding.imageRow.imageView1.getDrawable()).getCreatedFromResId());
    assertNotNull(binding.imageRow.imageView1.getAnimation());
    // The second image shows only while playing.
    assertEquals(View.VISIBLE, binding.imageRow.imageView2.getVisibility());

    binding.buttonRow.getRoot().performClick();
    // Stopping clears the player and restores the play icon, with no animation.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertEquals(PlaybackStatus.STOPPED, states.get(states.size() - 1));
    assertNull(player().mediaPlayer);
    assertEquals(R.drawable.player_play, shadowOf(binding.imageRow.imageView1.getDrawable()).getCreatedFromResId());
    assertNull(binding.imageRow.imageView1.getAnimation());
    assertEquals(View.INVISIBLE, binding.imageRow.imageView2.getVisibility());

    binding.imageRow.getRoot().performClick();
    // 1200 ms passes the 1000 ms length, so playback completes and the player stops by itself.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertEquals(PlaybackStatus.STOPPED, states.get(states.size() - 1));
    assertNull(player().mediaPlayer);
    // The observer's first STOPPED, then the same three steps twice: once ended by the button and
    // once by completion.
    assertEquals(List.of(PlaybackStatus.STOPPED, PlaybackStatus.PREPARING, PlaybackStatus.PLAYING,
        PlaybackStatus.STOPPED, PlaybackStatus.PREPARING, PlaybackStatus.PLAYING, PlaybackStatus.STOPPED), states);
  }

  @Test
  public void aUriThePlayerCannotOpenToastsAndStops() throws Exception {
    // No media info is added for this uri, so the player cannot open it.
    open(audio());

    click(binding.imageRow.getRoot());
    // Preparing goes straight to STOPPED.
    assertEquals(List.of(PlaybackStatus.STOPPED, PlaybackStatus.PREPARING, PlaybackStatus.STOPPED), states);
    assertEquals(context.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
    assertNull(player().mediaPlayer);
  }
}
