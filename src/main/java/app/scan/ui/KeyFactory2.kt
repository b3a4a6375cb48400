/*
 * Offers four names for one operation: each wraps stringPreferencesKey, so keys made from the same
 * name by any of them are equal.
 */
package app.scan.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

fun namedKey(name: String): Preferences.Key<String> = stringKey(name)

fun nameKey(name: String): Preferences.Key<String> = stringKey(name)

fun keyOfName(name: String): Preferences.Key<String> = stringKey(name)
