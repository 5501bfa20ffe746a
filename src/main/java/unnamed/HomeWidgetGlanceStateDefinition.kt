package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Gives Glance the widget's SharedPreferences file as PromptWidget's state. Every widget shares
 * that one file, so the file key Glance passes is not used.
 */
class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {

    override suspend fun getDataStore(
        context: Context,
        fileKey: String,
    ): DataStore<HomeWidgetGlanceState> {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return object : DataStore<HomeWidgetGlanceState> {
            // A fresh state on each read, so that Glance sees a new value and redraws on an update.
            override val data: Flow<HomeWidgetGlanceState> =
                flow { emit(HomeWidgetGlanceState(preferences)) }

            // The preferences are edited through the state itself, so there is nothing to replace.
            override suspend fun updateData(
                transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState,
            ): HomeWidgetGlanceState = transform(HomeWidgetGlanceState(preferences))
        }
    }

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")

    companion object {
        /** The name of the widget's SharedPreferences file. */
        const val PREFERENCES = "HomeWidgetPreferences"
    }
}
