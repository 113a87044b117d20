/*
 * Robolectric tests of the music list screen that MainActivity opens first. Each test saves rows
 * through the Room DAO off the main thread, calls start() to launch the activity and fetch the
 * list fragment's data binding, then checks what that binding shows: rows or the empty state,
 * footer sorting, tap-to-detail and long-press delete. The context comes from Hosts.setUp. The
 * activity and binding fields exist only after start(), so every helper that reads the binding
 * must run after it. Room loads rows on another thread, so checks that wait for data go through
 * await().
 */
package jp.alvono.android.melody;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import app.music.model.Music;
import app.music.model.MusicDao;
import app.music.ui.MusicAdapter;
import app.ui.binding.ItemActionBinding;
import app.ui.binding.MusicListBindingBase;
import app.ui.binding.TextRowBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.alvono.android.melody.data.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicListTest {

  private Context context;
  private MainActivity activity;
  /**
   * Binding of the fragment the nav host shows first; start() sets it.
   */
  private MusicListBindingBase binding;

  @Before
  public void setUp() throws Exception {
    context = Hosts.setUp();
  }

  @After
  public void tearDown() {
    // Puts back the default executor that aPressBeforeTheListLoadsChangesNothing replaces on the
    // shared ArchTaskExecutor, so later tests run disk work normally again.
    ArchTaskExecutor.getInstance().setDelegate(null);
  }

  private MusicDao dao() {
    return AppDatabase.Companion.getProvider().getDatabase(context).musicDao();
  }

  /** Saves the row off the main thread, as Room requires, and answers its id. */
  private int insert(String title, String titleKana, String artistKana, long created, String uri,
      String path) throws Exception {
    // The null id lets Room assign one. Deriving the second value from created keeps it distinct
    // per row, so each test gives its rows distinct created values. The artist is "by " plus the
    // title, which the row's primary text shows.
    Music music = new Music(null, "rid" + created, new Date(created), new Date(created), title,
        titleKana, "by " + title, artistKana, null, uri, path, true, false, false, false);
    // Unboxes the Long row id the DAO returns, then narrows it to the int that the detail screen's
    // argument holds.
    return (int) (long) Hosts.offMain(() -> dao().insert(music));
  }

  private void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the work posted during setup, such as the nav host's fragment transaction, so the
    // primary navigation fragment and its view exist before the binding is read.
    shadowOf(Looper.getMainLooper()).idle();
    binding = DataBindingUtil.getBinding(activity.getSupportFragmentManager()
        .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
        .getPrimaryNavigationFragment().getView());
  }

  private void await(BooleanSupplier done) throws InterruptedException {
    // Up to 300 rounds. Each round sleeps 10 ms of real time for background threads, then advances
    // the main looper 20 ms so posted results are delivered. A condition still false after about 3
    // s fails the assertion below.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(done.getAsBoolean());
  }

  private ItemActionBinding row(int i) {
    // Child i of the list view, so only rows laid out on screen count, in display order.
    return DataBindingUtil.getBinding(binding.list.getChildAt(i));
  }

  /** The titles of the shown rows, in order. */
  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < binding.list.getChildCount(); i++) {
      // The secondary text holds the title; the primary text holds the artist.
      titles.add(row(i).secondaryText.getText().toString());
    }
    return titles;
  }

  private int color(View view) {
    // Assumes each footer button's background is a GradientDrawable and compares its default
    // color.
    return ((android.graphics.drawable.GradientDrawable) view.getBackground()).getColor().getDefaultColor();
  }

  /** Presses a footer button; it alone gets the flat background, the others alpha. */
  private void press(TextRowBinding pressed) {
    pressed.container.performClick();
    // Lets the click's posted work run before the colors are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    for (TextRowBinding button : asList(binding.head.row1, binding.head.row2, binding.head.row3)) {
      assertEquals(button == pressed ? 0xFF64B5F6 : 0xFFE0E0E0, color(button.container));
    }
  }

  @Test
  public void listShowsTheSavedRowsElseTheEmptyState() throws Exception {
    start();
    assertEquals(context.getString(R.string.list_title), binding.footer.title.getText().toString());
    // Drawables inflated from the same resource share one constant state, so assertSame checks
    // that the footer shows that icon.
    assertSame(AppCompatResources.getDrawable(context, R.drawable.header_list).getConstantState(),
        binding.footer.icon.getDrawable().getConstantState());
    // With no rows saved, the empty state must appear and the list must stay hidden.
    await(() -> binding.emptyState.container.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, binding.list.getVisibility());

    // Rows saved while the screen is open still appear, so the list follows the database without a
    // restart; they show in the order saved.
    insert("Song", null, "a", 1, null, "none");
    insert("Tune", null, "b", 2, null, "none");
    await(() -> binding.list.getChildCount() == 2);
    assertEquals(asList("Song", "Tune"), titles());
    assertEquals("by Tune", row(1).primaryText.getText().toString());
    assertEquals(View.GONE, binding.emptyState.container.getVisibility());
    assertEquals(View.VISIBLE, binding.list.getVisibility());
  }

  @Test
  public void footerButtonsSortTheListEachInItsOwnDirection() throws Exception {
    // Title kana / artist kana / created: z has a, c, 2000; c has none, b, 1000; b has b, a, 3000.
    // Before any press the rows show in the order saved.
    insert("z", "a", "c", 2000, null, "none");
    insert("c", null, "b", 1000, null, "none");
    insert("b", "b", "a", 3000, null, "none");
    start();
    await(() -> titles().equals(asList("z", "c", "b")));
    // Title keys are a, c (no kana, so the title), b; ascending gives z, b, c.
    press(binding.head.row2); // title: kana, else the title
    assertEquals(asList("z", "b", "c"), titles());
    // Artist kana keys c, b, a ascending give b, c, z.
    press(binding.head.row1); // artist kana
    assertEquals(asList("b", "c", "z"), titles());
    // Created 2000, 1000, 3000 ascending gives c, z, b.
    press(binding.head.row3); // date
    assertEquals(asList("c", "z", "b"), titles());
    // A second press on the title button reverses it: keys c, b, a give c, b, z. Each button keeps
    // its own direction even though another button was pressed in between.
    press(binding.head.row2);
    assertEquals(asList("c", "b", "z"), titles());
    // Date now descends: 3000, 2000, 1000 give b, z, c.
    press(binding.head.row3);
    assertEquals(asList("b", "z", "c"), titles());
  }

  @Test
  public void aPressBeforeTheListLoadsChangesNothing() throws Exception {
    List<Runnable> held = new ArrayList<>();
    // Holds every disk IO task without running it, so the list's load never completes.
    ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
      @Override
      public void executeOnDiskIO(Runnable runnable) {
        held.add(runnable);
      }
    });
    insert("Song", null, "a", 1, null, "none");
    start();
    // Clicks made before any items arrive must leave every button in the unpressed color.
    for (TextRowBinding button : asList(binding.head.row1, binding.head.row2, binding.head.row3)) {
      button.container.performClick();
      assertEquals(0xFFE0E0E0, color(button.container));
    }
    // Items stay null, and no sort flag was switched on by those clicks.
    assertNull(binding.viewModel.items.getValue());
    assertFalse(binding.viewModel.titleAscending || binding.viewModel.sortAscending
        || binding.viewModel.altSortAscending);
  }

  @Test
  public void tappingARowOpensItsDetail() throws Exception {
    insert("Song", null, "a", 1, null, "none");
    // The id of the second row, which the tap below must pass on.
    int id = insert("Tune", null, "b", 2, null, "none");
    start();
    await(() -> binding.list.getChildCount() == 2);
    binding.list.getChildAt(1).performClick();
    // Runs the navigation that the click posts.
    shadowOf(Looper.getMainLooper()).idle();
    NavBackStackEntry shown = Navigation.findNavController(activity, R.id.nav_host_fragment)
        .getCurrentBackStackEntry();
    assertEquals(R.id.navigation_music_detail, shown.getDestination().getId());
    assertEquals(id, shown.getArguments().getInt("musicId"));
  }

  @Test
  public void aRowWithoutMusicOrIdIgnoresTapAndLongPress() {
    start();
    MusicAdapter.MusicViewHolder holder =
        (MusicAdapter.MusicViewHolder) binding.list.getAdapter().onCreateViewHolder(binding.list, 0);
    holder.binding.executePendingBindings();
    // Returns false, so the long press is left unhandled.
    assertFalse(holder.binding.longClickListener.onLongClick(holder.itemView));
    holder.itemView.performClick(); // outside a NavHost: navigating would throw
    // A Music whose id is null: the next click must also do nothing, or it would throw as above.
    holder.binding.setItem(new Music(null, "rid", new Date(), new Date(), "Song", null, "Artist",
        "a", null, null, "none", true, false, false, false));
    holder.binding.executePendingBindings();
    holder.itemView.performClick();
  }

  @Test
  public void longPressDeletesTheRowItsMediaStoreEntryAndItsFile() throws Exception {
    ContentResolver resolver = context.getContentResolver();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Audio.Media.TITLE, "Song");
    // A MediaStore audio entry with one byte written, so it has content to open until the delete
    // removes it.
    Uri entry = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    try (OutputStream out = resolver.openOutputStream(entry)) {
      out.write(1);
    }
    File file = File.createTempFile("song", ".aac");
    // This row points at both the entry and a real file; the delete must remove the row, the entry
    // and the file.
    int id = insert("Song", null, "a", 1, entry.toString(), file.getPath());
    insert("Tune", null, "b", 2, null, "none"); // no entry and no file: only its row goes
    start();
    await(() -> binding.list.getChildCount() == 2);

    // True means the long press was handled; the first child is Song, the row saved first.
    assertTrue(binding.list.getChildAt(0).performLongClick());
    await(() -> titles().equals(asList("Tune")));
    assertFalse(file.exists());
    try {
      // Opening a removed entry must throw FileNotFoundException.
      resolver.openInputStream(entry);
      throw new AssertionError("the entry is still there");
    } catch (FileNotFoundException expected) {
    }
    // Deleting Tune, which has no entry and no file, leaves no rows, so the empty state returns.
    assertTrue(binding.list.getChildAt(0).performLongClick());
    await(() -> binding.emptyState.container.getVisibility() == View.VISIBLE);
  }
}
