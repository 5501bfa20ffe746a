/*
 * Checks how PromptLibrary.loadPrompts turns the JSON in the promptConfig preference into a pool
 * of prompts. A category missing from the config takes its default. The cases show that personal,
 * relationship and kinky default to on, and dominant and submissive to off. Both sides are sorted
 * before comparing, so only which prompts are in the pool matters, not their order.
 */
package prompts

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PromptLibraryTest {

    /**
     * The shared file is cleared before writing, so no key from an earlier call lingers. putString
     * with null removes the key, which stands for a config that was never saved. commit writes
     * synchronously, so loadPrompts sees the new value at once.
     */
    private fun prefs(config: String?): SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).apply {
            edit().clear().putString("promptConfig", config).commit()
        }

    private fun loaded(config: String?) = PromptLibrary.loadPrompts(prefs(config)).sorted()

    /**
     * Flattens the categories into one sorted list to compare against the sorted result of loaded.
     */
    private fun expected(vararg categories: Array<String>) = categories.flatMap { it.toList() }.sorted()

    @Test
    fun defaultConfigGivesThePersonalRelationshipAndKinkPrompts() {
        val defaults =
            expected(PromptLibrary.personalPrompts, PromptLibrary.relationshipPrompts, PromptLibrary.kinkPrompts)
        assertEquals(defaults, loaded(null))
        assertEquals(defaults, loaded("{}"))
    }

    @Test
    fun partialConfigKeepsTheDefaultsAndSwitchesTheNamedCategories() {
        assertEquals(
            expected(
                PromptLibrary.personalPrompts,
                PromptLibrary.relationshipPrompts,
                PromptLibrary.kinkPrompts,
                PromptLibrary.dominantPrompts,
            ),
            loaded("""{"dominant": true}"""),
        )
        // Turning only kinky off keeps the other defaults, so that one category is the only thing
        // that changes.
        assertEquals(
            expected(PromptLibrary.personalPrompts, PromptLibrary.relationshipPrompts),
            loaded("""{"kinky": false}"""),
        )
        assertEquals(
            emptyList<String>(),
            loaded("""{"personal": false, "relationship": false, "kinky": false, "submissive": false, "dominant": false}"""),
        )
    }

    @Test
    fun configThatIsNotAJsonObjectThrows() {
        // A JSON array or a bare word must throw JSONException rather than fall back to the
        // defaults.
        assertThrows(JSONException::class.java) { loaded("[true]") }
        assertThrows(JSONException::class.java) { loaded("personal") }
    }
}
