package io.melsator.sdk.main.menu

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.preferencesDataStore

private const val AUTOCLOSE_TIMEOUT: Long = 10000
private const val TRANSLATE_X: Float = 300f
const val MENU_OPENED: String = "menuOpened"
private const val ARROW_SHOWED: String = "arrowShowed"
/**
 * Preferences store named "sl_button_settings"; the delegate gives one shared instance per process
 * for this name.
 */
private val Context.dataStore by preferencesDataStore("sl_button_settings")
/**
 * Stored as an int, so the button position must be encoded as an integer.
 */
internal val KEY_BUTTON_POSITION = PreferencesKeys.intKey("button_position")
