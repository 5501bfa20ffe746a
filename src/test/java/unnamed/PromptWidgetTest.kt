/*
 * Drives PromptWidget end to end under Robolectric. It binds one widget with id 1, broadcasts the
 * home screen's update, and reads the TextViews that Glance draws. The config and the streak are
 * written to the same SharedPreferences file that HomeWidgetGlanceStateDefinition gives Glance, so
 * the test sets exactly the state the widget reads. It then clicks the widget's tappable view and
 * checks the intent that was launched. Finally it writes a new streak and updates again to see the
 * widget redraw.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.theembraceapp.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prompts.PromptLibrary

@RunWith(RobolectricTestRunner::class)
class PromptWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Cancels the WorkManager work that Glance's sessions run on, so no session carries over into
     * another test.
     */
    @After
    fun stopWidgetSessions() {
        WorkManager.getInstance(app).cancelAllWork()
    }

    /**
     * Depth-first walk that returns the root and all of its descendants. It is used to find the
     * TextViews and the clickable view.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Sends the widget the home screen's update and waits until its views show [streak]. */
    private fun update(receiver: ComponentName, streak: String): List<String> {
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(receiver)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1)),
        )
        var texts = emptyList<String>()
        // The drawing arrives asynchronously, so each round advances the main looper by 100 ms and
        // then sleeps 20 ms, for up to 300 rounds, stopping once the streak text appears. On a
        // timeout it returns the last texts it saw, so the caller's failed assertion prints them.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = widgets.getViewFor(1)?.let { views(it) }.orEmpty()
                .filterIsInstance<TextView>().map { it.text.toString() }
            if (texts.contains(streak)) break
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun updateShowsAPromptOfTheConfiguredCategoryAndTheStreakAndATapOpensTheApp() {
        val prefs = app.getSharedPreferences(HomeWidgetGlanceStateDefinition.PREFERENCES, Context.MODE_PRIVATE)
        prefs.edit()
            .putString("promptConfig", """{"personal": false, "relationship": false, "kinky": false, "submissive": true}""")
            .putInt("current_streak", 3)
            .commit()

        val receiver = ComponentName(app, PromptWidgetReceiver::class.java)
        val info = AppWidgetProviderInfo().apply {
            provider = receiver
            providerInfo = app.packageManager.getReceiverInfo(receiver, PackageManager.GET_META_DATA)
            minWidth = 250
            minHeight = 80
        }
        // Robolectric starts no content provider: this starts the manifest's androidx.startup
        // provider, which starts WorkManager for Glance's sessions as it does on Android.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        widgets.addInstalledProvider(info)
        widgets.addBoundWidget(1, info)

        val texts = update(receiver, "3 days")
        assertTrue(texts.toString(), texts.contains("3 days"))
        // single requires that, besides the streak, exactly one TextView holds text, and that text
        // is taken as the prompt.
        val prompt = texts.single { it != "3 days" }
        // Only submissive is on in the config, so the prompt must come from that category.
        assertTrue(prompt, prompt in PromptLibrary.submissivePrompts)
        // The widget's update also records in the same preferences file that the widget was
        // installed.
        assertTrue(prefs.getBoolean("did_install_widget", false))

        views(widgets.getViewFor(1)).first { it.hasOnClickListeners() }.performClick()
        // Idling lets the click's pending work run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals(ComponentName(app, MainActivity::class.java), started.component)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.action)
        // The deep link's scheme, host and path lead to adding an entry, and its prompt parameter
        // must equal the prompt that was on screen.
        assertEquals("journalapp", started.data!!.scheme)
        assertEquals("journal.example", started.data!!.host)
        assertEquals("/home/add-entry", started.data!!.path)
        assertEquals(prompt, started.data!!.getQueryParameter("prompt"))

        // A new entry: the app writes the new streak and updates the widget again.
        prefs.edit().putInt("current_streak", 4).commit()
        // Waiting for "4 days" specifically shows that the widget read the preferences again
        // rather than keeping the old streak.
        val updated = update(receiver, "4 days")
        assertTrue(updated.toString(), updated.contains("4 days"))
    }
}
