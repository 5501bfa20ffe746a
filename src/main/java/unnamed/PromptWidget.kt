/*
 * Renders a home-screen widget that shows a randomly chosen journaling prompt on a dark
 * background, with a streak badge in the lower-left corner. Glance calls provideGlance, which
 * reads the widget's shared-preferences state, marks that a widget was installed and passes that
 * state to GlanceContent. GlanceContent picks the prompt, scales its font by length and sets a tap
 * action that opens MainActivity with the prompt carried in a deep-link URI. streakCard draws the
 * day count beside a flame icon. The companion sizes feed both the responsive size mode and the
 * square-size line limit.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.theembraceapp.MainActivity
import com.theembraceapp.R
import prompts.PromptLibrary

class PromptWidget : GlanceAppWidget() {

    /**
     * Responsive mode composes the content once per listed size, so LocalSize.current is exactly
     * one of these DpSize values, which the squareSize equality check depends on.
     */
    override val sizeMode: SizeMode =
        SizeMode.Responsive(
            setOf(smallSize, mediumSize, largeSize, squareSize),
        )

    override val stateDefinition: GlanceStateDefinition<*>
        get() = HomeWidgetGlanceStateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = currentState<HomeWidgetGlanceState>()
            // This flag is written on every composition, and apply() stores it without blocking
            // the composition.
            state.sharedPreferences.edit().putBoolean("did_install_widget", true).apply()
            GlanceContent(context, state)
        }
    }

    @Composable
    fun GlanceContent(context: Context, state: HomeWidgetGlanceState) {
        // A prompt is drawn again on each composition, so different size buckets or recompositions
        // can show different prompts.
        val prompt = PromptLibrary.loadPrompts(state.sharedPreferences).random()
        // Falls back to 0 when no streak is stored, which streakCard shows as "0 days".
        val streak = state.sharedPreferences.getInt("current_streak", 0)

        val size = LocalSize.current
        // Font scale shrinks for longer prompts, clamped to 0.6..1.15
        val fontScale = (100F / prompt.length).coerceAtMost(1.15F).coerceAtLeast(0.6F)
        var maxLines = 5
        // Only the tallest bucket gets extra lines. Other sizes cut longer prompts off after 5
        // lines.
        if (size == squareSize) maxLines = 7

        val rootModifier =
            GlanceModifier
                .fillMaxSize()
                .background(Color(0xFF303030))

        Box(
            modifier = rootModifier.clickable(
                onClick =
                    actionStartActivity(
                        Intent(context, MainActivity::class.java).apply {
                            // The prompt is URL-encoded so spaces, ampersands or question marks in
                            // it cannot break the query string.
                            data =
                                Uri.parse(
                                    "journalapp://journal.example/home/add-entry?prompt=${Uri.encode(prompt)}",
                                )
                            action = "es.antonborri.home_widget.action.LAUNCH"
                        },
                    ),
            ),
            contentAlignment = Alignment.TopCenter,
        ) {
            // A 50-character prompt gives a scale of 2.0, which is capped at 1.15 for 23sp text. A
            // 200-character prompt gives 0.5, which is raised to 0.6 for 12sp text.
            Text(
                prompt,
                modifier = GlanceModifier.padding(horizontal = 20.dp, vertical = 30.dp),
                style =
                    TextStyle(
                        color = ColorProvider(Color(0xFFFFFFFF)),
                        fontSize = 20.sp * fontScale,
                    ),
                maxLines = maxLines,
            )
            Box(
                modifier = GlanceModifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
            }
            // This box fills the widget, so BottomStart pins the badge to the lower-left corner,
            // inset by SPACING dp and drawn over the prompt.
            Box(modifier = GlanceModifier.fillMaxSize().padding(SPACING.dp), contentAlignment = Alignment.BottomStart) {
                streakCard(streak = streak)
            }
        }
    }

    @Composable
    fun streakCard(streak: Int) {
        val spacing = SPACING.dp
        Box(contentAlignment = Alignment.CenterStart) {
            Row {
                // The spacer plus the start padding leave a 36dp gap under the 30dp-wide flame.
                // The Image comes after the Row in the Box, so it draws on top of the pill.
                Spacer(GlanceModifier.size(spacing, 0.dp))
                var txt = "1 day"
                // Only exactly 1 is singular; 0 and every other count use "days".
                if (streak != 1) {
                    txt = "$streak days"
                }
                Text(
                    txt,
                    modifier =
                        GlanceModifier.padding(
                            start = spacing + 20.dp,
                            top = spacing,
                            end = spacing + 2.dp,
                            bottom = spacing,
                        ).cornerRadius(20.dp)
                            .background(Color(0x33FFFFFF)),
                    style =
                        TextStyle(
                            color = ColorProvider(Color(0xFFFFFFFF)),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                )
            }
            Image(
                provider = ImageProvider(R.drawable.flame),
                contentDescription = "streak icon",
                modifier =
                    GlanceModifier.size(
                        30.dp,
                        42.dp,
                    ),
            )
        }
    }

    companion object {
        /**
         * A dp inset shared by the badge's outer padding and its pill padding.
         */
        val SPACING = 8
        /**
         * Every bucket is 250dp wide, so height alone tells them apart.
         */
        val smallSize = DpSize(250.dp, 80.dp)
        val mediumSize = DpSize(250.dp, 100.dp)
        val largeSize = DpSize(250.dp, 180.dp)
        val squareSize = DpSize(250.dp, 250.dp)
    }
}
