package io.melsator.common.session

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

private const val TAG = "SessionPrefImpl"

/**
 * The returned migration copies the named SharedPreferences into the DataStore on first read.
 */
fun createSharedPreferencesMigration(
    context : Context,
    name : String
) : DataMigration<Preferences> {
    return SharedPreferencesMigration(
        context = context,
        sharedPreferencesName = name,
        migrate = sharedPreferencesMigrationMigrate()
    )
}

/**
 * Each call runs its own atomic edit; a null value removes the key, so callers clear a setting by
 * passing null.
 */
suspend fun <T> DataStore<Preferences>.update(key: Preferences.Key<T>, value: T?) {
    edit {
        it.update(key, value)
    }
}

/**
 * All pairs are applied in one edit, so they are committed together or not at all; a repeated key
 * keeps the last pair's value.
 */
suspend fun <T> DataStore<Preferences>.update(vararg pairs: Pair<Preferences.Key<T>, T?>) {
    edit { pref ->
        pairs.forEach { pair ->
            pref.update(pair.first,pair.second)
        }
    }
}

// A null value removes the key; an unchanged value is not written again.
private fun <T> MutablePreferences.update(key : Preferences.Key<T>, value: T?) {
    if (value == null) {
        if (contains(key)) {
            remove(key)
        }
    } else {
        if (this[key] != value) {
            this[key] = value
        }
    }
}
