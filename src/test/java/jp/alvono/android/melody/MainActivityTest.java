/*
 * Checks MainActivity's start screen, its handling of permission results, its options menu and its
 * help page on Robolectric. Each test builds a fresh activity after Hosts.setUp and drains the
 * main looper. The helpers read navigation state through the nav host: nav() gives its controller
 * and shown() the fragment now displayed. tap() selects a menu item and drains the looper, so
 * navigation has settled before the asserts.
 */
package jp.alvono.android.melody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.ui.binding.WebViewBinding;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    Hosts.setUp();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Navigation to the start destination is posted, so the looper is drained before any test
    // reads the current destination.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private NavController nav() {
    return Navigation.findNavController(activity, R.id.nav_host_fragment);
  }

  private Fragment shown() {
    // The primary navigation fragment of the nav host's child manager is the fragment of the
    // current destination.
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private boolean tap(int itemId) {
    // Calls onOptionsItemSelected directly with a bare menu item instead of going through the
    // shown menu; the result says whether the activity handled the id.
    boolean handled = activity.onOptionsItemSelected(new RoboMenuItem(itemId));
    shadowOf(Looper.getMainLooper()).idle();
    return handled;
  }

  @Test
  public void startsOnTheMusicList() {
    assertEquals(R.id.navigation_music_list, nav().getCurrentDestination().getId());
    assertTrue(shown() instanceof MusicListFragment);
    // edge to edge: the status bar is transparent over the content
    assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    // the logo without a title in the action bar
    ActionBar bar = activity.getSupportActionBar();
    assertEquals("", bar.getTitle().toString());
    int logo = ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME;
    // Masking checks that both bits are set while ignoring any other display option.
    assertEquals(logo, bar.getDisplayOptions() & logo);
    assertNotNull(((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getLogo());
  }

  @Test
  public void aPermissionNotGrantedShowsADialogWhoseDismissalFinishes() {
    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    int[] granted = {PackageManager.PERMISSION_GRANTED};
    // Request code 1000 with a granted result is the case that shows no dialog.
    activity.onRequestPermissionsResult(1000, permission, granted);
    assertEquals(null, ShadowDialog.getLatestDialog());
    // another request code, an empty result and a denial all take the dialog path
    activity.onRequestPermissionsResult(1, permission, granted);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Cleared so that the next getLatestDialog sees only the dialog shown by the following call.
    ShadowDialog.reset();
    activity.onRequestPermissionsResult(1000, permission, new int[0]);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.reset();
    activity.onRequestPermissionsResult(1000, permission, new int[] {PackageManager.PERMISSION_DENIED});
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.error_permission),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertFalse(activity.isFinishing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void optionsMenuOpensTheStoreAndHelpAndExits() {
    assertTrue(tap(R.id.action_store));
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(activity.getString(R.string.store_url), store.getDataString());

    assertTrue(tap(R.id.action_setting));
    assertEquals(R.id.navigation_settings, nav().getCurrentDestination().getId());
    assertTrue(shown() instanceof HelpFragment);
    NavBackStackEntry help = nav().getCurrentBackStackEntry();
    // A second tap while help is shown must not push another entry: the top entry stays the same
    // object, with the list below it.
    assertTrue(tap(R.id.action_setting));
    assertSame(help, nav().getCurrentBackStackEntry());
    assertEquals(R.id.navigation_music_list, nav().getPreviousBackStackEntry().getDestination().getId());

    // each destination change sets the toolbar again, through one listener however many taps
    assertEquals(1, ((List<?>) ReflectionHelpers.getField(nav(), "onDestinationChangedListeners")).size());
    // A non-empty title, so the assert after navigating up shows that the listener cleared it
    // again.
    activity.getSupportActionBar().setTitle("x");
    // up goes back to the list
    assertTrue(activity.onSupportNavigateUp());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.navigation_music_list, nav().getCurrentDestination().getId());
    assertEquals("", activity.getSupportActionBar().getTitle().toString());

    assertTrue(tap(R.id.action_exit));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void helpShowsTheBundledPageWithJavaScript() throws Exception {
    shadowOf(activity).clickMenuItem(R.id.action_setting);
    shadowOf(Looper.getMainLooper()).idle();
    // The binding is read from the fragment's root view, which must come from a data-binding
    // layout.
    WebViewBinding help = DataBindingUtil.getBinding(shown().getView());
    assertEquals(activity.getString(R.string.help_title), help.contentBinding.title.getText().toString());
    // Each call returns a separate drawable instance, so a shared constant state is what shows the
    // same resource.
    assertSame(AppCompatResources.getDrawable(activity, R.drawable.header_help).getConstantState(),
        help.contentBinding.icon.getDrawable().getConstantState());
    WebView web = help.webView;
    assertTrue(web.getSettings().getJavaScriptEnabled());
    assertEquals("file:///android_asset/html/index.html", shadowOf(web).getLastLoadedUrl());
    // Opening the asset throws if the page the WebView loads is not bundled.
    activity.getAssets().open("html/index.html").close();
  }
}
