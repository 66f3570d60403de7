/*
 * Wraps one Preferences DataStore file named appData in static suspend helpers, so Kotlin and Java
 * callers (through @JvmStatic) can save and read values by a plain string key. Each saveX builds a
 * typed key from the name and writes it in an edit transaction. Each getX takes the first snapshot
 * of the store's data flow and maps it to the stored value or a default. All helpers share the one
 * store reached through the captured App context, and must be called from a coroutine.
 */
package com.bribevex.protectorysbhq.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.bribevex.protectorysbhq.App
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

object DataStoreUtils {

    /**
     * The delegate keeps one DataStore per process for this file name, so every helper here reads
     * and writes the same store.
     */
    private val Context.mDataStore: DataStore<Preferences> by preferencesDataStore(name = "appData")

    private const val PREFERENCES_NAME = "app_preferences"
    /**
     * Captured once, the first time the object is used; every later call reuses this context.
     */
    private val mContext = App.getInstance()

    // Добавьте больше ключей для других настроек по Вашему усмотрению
    private val KEY_EXAMPLE_SETTING = stringPreferencesKey("example_setting")

    /**
     * Holds only a key name. Pass it to one typed save/get pair, such as saveBoolean with
     * getBoolean, because each pair builds its own typed key from the name.
     */
    @JvmStatic
    val IS_NOT_FIRST = "isNotFirst"

    @JvmStatic
    suspend fun saveString(key: String, value: String) {
        // edit applies the change as one transaction and returns only after the write finishes, so
        // a following get sees the new value.
        mContext.mDataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    @JvmStatic
    suspend fun getString(key: String): String? {
        // Unlike the other getters, this has no catch, so a read IOException reaches the caller. A
        // missing key yields null.
        val preferences = mContext.mDataStore.data
            .map { preferences ->
                preferences[stringPreferencesKey(key)]
            }
        return preferences.first()
    }

    @JvmStatic
    suspend fun saveInt(key: String, value: Int) {
        mContext.mDataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    @JvmStatic
    suspend fun getInt(key: String): Int {
        // A read IOException becomes an empty snapshot, so the result falls back to 0, while any
        // other error still reaches the caller. A stored 0 and a missing key give the same result.
        val preferences = mContext.mDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[intPreferencesKey(key)] ?: 0
            }
        // firstOrNull takes one snapshot and stops collecting. The extra fallback covers a flow
        // that ends without emitting.
        return preferences.firstOrNull() ?: 0
    }

    @JvmStatic
    suspend fun saveFloat(key: String, value: Float) {
        mContext.mDataStore.edit { preferences ->
            preferences[floatPreferencesKey(key)] = value
        }
    }

    @JvmStatic
    suspend fun getFloat(key: String): Float {
        // Follows the same pattern as getInt, with 0.0.toFloat(), that is 0f, as the default.
        val preferences = mContext.mDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[floatPreferencesKey(key)] ?: 0.0.toFloat()
            }
        return preferences.firstOrNull() ?: 0.0.toFloat()
    }

    @JvmStatic
    suspend fun saveDouble(key: String, value: Double) {
        mContext.mDataStore.edit { preferences ->
            preferences[doublePreferencesKey(key)] = value
        }
    }

    @JvmStatic
    suspend fun getDouble(key: String): Double {
        val preferences = mContext.mDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[doublePreferencesKey(key)] ?: 0.0
            }
        return preferences.firstOrNull() ?: 0.0
    }


    @JvmStatic
    suspend fun saveBoolean(key: String, value: Boolean) {
        mContext.mDataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Defaults to false, so a flag such as IS_NOT_FIRST that was never saved reads as false.
     */
    @JvmStatic
    suspend fun getBoolean(key: String): Boolean {
        val preferences = mContext.mDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[booleanPreferencesKey(key)] ?: false
            }
        return preferences.firstOrNull() ?: false
    }

    @JvmStatic
    suspend fun saveLong(key: String, value: Long) {
        mContext.mDataStore.edit { preferences ->
            preferences[longPreferencesKey(key)] = value
        }
    }

    @JvmStatic
    suspend fun getLong(key: String): Long {
        val preferences = mContext.mDataStore.data
            .catch {
                if (it is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw it
                }
            }
            .map { preferences ->
                preferences[longPreferencesKey(key)] ?: 0L
            }
        return preferences.firstOrNull() ?: 0L
    }


    @JvmStatic
    suspend fun clearAllSettings() {
        // Removes every key in the appData store in one transaction. Afterwards the getters return
        // their defaults and getString returns null.
        mContext.mDataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
