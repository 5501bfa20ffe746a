package unnamed

import android.content.SharedPreferences

/**
 * PromptWidget's Glance state: the SharedPreferences file that the app writes for the widget.
 */
class HomeWidgetGlanceState(val sharedPreferences: SharedPreferences)
