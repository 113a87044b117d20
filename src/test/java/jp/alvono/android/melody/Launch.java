/*
 * Drives MainActivity on Robolectric from system properties instead of asserting anything. It
 * builds the start intent, may click one options item, then runs the main looper for a set
 * wall-clock time. Last it prints the visible texts of the window and of any showing dialog, and
 * renders the window to a PNG. The looper is idled in 100 ms steps with real sleeps between them,
 * so work on background threads gets time to finish and post back.
 */
package jp.alvono.android.melody;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.MediaStoreProvider;

/**
 * The app's start on Robolectric, its host here: not a test (surefire runs it only when named with
 * -Dtest=Launch). Starts MainActivity with the launcher intent, or with the intent URI given as
 * -Dintent=..., optionally taps the options menu item named by -Dmenu=... (action_setting,
 * action_store, action_exit), lets the main looper run, prints the texts on screen and writes a PNG
 * of the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @Test
  public void start() throws Exception {
    // Registered under the media authority before the activity starts, so MediaStore queries made
    // while it is created already resolve.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    String uri = System.getProperty("intent", "");
    // A given URI is parsed and its action forced to ACTION_VIEW, whatever action the string
    // carried; an empty property means a plain launcher start.
    Intent intent = uri.isEmpty()
        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        : Intent.parseUri(uri, 0).setAction(Intent.ACTION_VIEW);
    intent.setClassName("jp.alvono.android.melody", MainActivity.class.getName());
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    String menu = System.getProperty("menu", "");
    if (!menu.isEmpty()) {
      ShadowLooper.idleMainLooper();
      // The id is looked up by field name on R.id, so a name that is no R.id field throws and ends
      // the run.
      shadowOf(controller.get()).clickMenuItem(R.id.class.getField(menu).getInt(null));
    }
    // With the default 3000 ms this is 30 rounds of an idle and a 100 ms sleep; a waitMillis of 0
    // skips the loop, leaving only the idle below.
    long waitMillis = Long.getLong("waitMillis", 3000L);
    for (long waited = 0; waited < waitMillis; waited += 100) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    ShadowLooper.idleMainLooper();

    Activity activity = controller.get();
    View window = activity.getWindow().getDecorView();
    System.out.println("== on screen" + (activity.isFinishing() ? " (activity finishing)" : ""));
    printTexts(window);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== dialog");
      printTexts(dialog.getWindow().getDecorView());
    }
    // createBitmap rejects a zero width or height, so this needs the decor view to have been laid
    // out.
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== window " + window.getWidth() + "x" + window.getHeight() + " written to " + png.getAbsolutePath());
  }

  /**
   * Walks depth-first in child order; a view that is not VISIBLE is skipped with its whole
   * subtree, and empty texts print nothing.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
