/*
 * Hosts the navigation graph in R.id.nav_host_fragment, sets up an edge-to-edge window and a
 * logo-only action bar, and sends the options menu to the store or settings destinations or to
 * exit. On Android 9 and below it asks for external storage write access on each start until that
 * access is granted. The answer comes back in onRequestPermissionsResult under the companion's
 * request code, and a refusal opens a dialog whose dismissal is handled by
 * FinishOnDismissListener. Menu navigation also attaches the single destinationCallback to the nav
 * controller.
 */
package jp.alvono.android.melody

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.melody.listeners.FinishOnDismissListener
import app.melody.listeners.MainActivityCallback

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Navigation bar scrims for light and dark mode: 0xe6 is 230 of 255, so the light one is
        // nearly opaque white, and 0x80 is 128, a dark gray at about half cover.
        val defaultLightScrim =
            Color.argb(
                0xe6, 0xFF, 0xFF, 0xFF
            )
        val defaultDarkScrim =
            Color.argb(
                0x80, 0x1b, 0x1b, 0x1b
            )
        // Runs before super.onCreate and setContentView, so the window is edge to edge before any
        // content is laid out; the status bar stays transparent and uses the dark style's light
        // icons.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.TRANSPARENT,
            ),
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = defaultLightScrim,
                darkScrim = defaultDarkScrim,
            ),
        )
        super.onCreate(savedInstanceState)
        // Runs before setContentView; if the theme gives no action bar, supportActionBar is null
        // and the whole setup is skipped.
        setupToolbar()
        setContentView(R.layout.activity_main)

        val rootView = findViewById<View>(R.id.main_container)
        // Content is drawn under the system bars, so the root is padded by their insets: a 24px
        // status bar gives 24px of top padding. The insets are returned unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onStart() {
        super.onStart()
        // Applies only on API 28 and below; the check runs on every start, so a refused request is
        // made again the next time the activity starts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // When navigateUp can't go up, as at a top-level destination, the call falls back to the
        // activity's default handling.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // One listener, added again only after its removal, so that taps don't pile up copies.
        navController.removeOnDestinationChangedListener(destinationCallback)
        navController.addOnDestinationChangedListener(
            destinationCallback
        )

        when (item.itemId) {
            R.id.action_store -> {
                val currentDestination = navController.currentDestination
                // Already on the store screen: nothing is navigated, so the back stack gets no
                // second copy of the same screen, and the item still counts as handled.
                if (currentDestination?.id == R.id.navigation_audiostore_web_view) {
                    super.onOptionsItemSelected(item)
                    return true
                }

                navController.navigate(
                    resId = R.id.navigation_audiostore_web_view,
                    args = null,
                )

                return true
            }

            R.id.action_setting -> {
                val currentDestination = navController.currentDestination
                // Same guard as the store item, here for the settings screen.
                if (currentDestination?.id == R.id.navigation_settings) {
                    super.onOptionsItemSelected(item)
                    return true
                }

                navController.navigate(
                    resId = R.id.navigation_settings,
                    args = null,
                )

                return true
            }

            R.id.action_exit -> {
                finish()
                return true
            }
        }

        // Any other id gets the default handling and its result.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result, which the platform gives when the request is interrupted, or a refusal
        // of the first entry (the only permission asked for) opens the dialog.
        if (
            requestCode != PERMISSIONS_REQUEST_READ_ALL

            ||

            grantResults.isEmpty()
            ||
            grantResults[0] != PackageManager.PERMISSION_GRANTED
        ) {
            AlertDialog.Builder(this).apply {
                setMessage(R.string.error_permission)
                setTitle(R.string.error_premission_title)
                // The positive button has no listener and only dismisses the dialog, so closing it
                // by any path goes through the dismiss listener.
                setPositiveButton("終了", null)
                setOnDismissListener(FinishOnDismissListener(this@MainActivity))
                show()
            }
        }
    }

    fun setupToolbar() {
        supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
            setLogo(R.drawable.nav_logo)
            setDisplayUseLogoEnabled(true)
        }
    }

    /**
     * A private one-argument extension, so it doesn't clash with
     * Activity.requestPermissions(Array, Int); it fixes the request code that
     * onRequestPermissionsResult checks.
     */
    private fun FragmentActivity.requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(
            this,
            permissions,
            PERMISSIONS_REQUEST_READ_ALL,
        )
    }

    // Made from the graph on first use, so its start destination, the list, is the top level.
    private val appBarConfiguration by lazy {
        AppBarConfiguration(findNavController(R.id.nav_host_fragment).graph)
    }

    /**
     * One instance, made with the activity. Keeping the same object is what lets
     * removeOnDestinationChangedListener find and drop it before it is added again.
     */
    private val destinationCallback = MainActivityCallback(this)

    companion object {
        // Any value works, as long as the request and the result check use this same one.
        private const val PERMISSIONS_REQUEST_READ_ALL = 1000
    }
}
