package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Gives Glance the widget's SharedPreferences file as PromptWidget's state. Every widget shares
 * that one file, so the file key Glance passes is not used.
 */
class PromptWidgetLayout : GlanceStateDefinition<HomeWidgetGlanceState> {

    override suspend fun getDataStore(
        context: Context,
        fileKey: String,
    ): DataStore<HomeWidgetGlanceState> {
        val state =
            HomeWidgetGlanceState(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
        return object : DataStore<HomeWidgetGlanceState> {
            override val data: Flow<HomeWidgetGlanceState> = flowOf(state)

            // The preferences are edited through the state itself, so there is nothing to replace.
            override suspend fun updateData(
                transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState,
            ): HomeWidgetGlanceState = transform(state)
        }
    }

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")

    companion object {
        /** The name of the widget's SharedPreferences file. */
        const val PREFERENCES = "HomeWidgetPreferences"
    }
}
