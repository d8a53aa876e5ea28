/*
 * Stores the app's chosen language tag in preferences with an in-memory cache, turns it into a
 * Locale (the tag "system" means the device locale), and applies that Locale to contexts.
 * attachBaseContext and onCreateContextLanguage return a context built from a copied configuration
 * that carries the locale. switchLanguage saves a new tag and then, on the main thread, updates
 * the resources, the layout direction, and either recreates the activity or passes it the new
 * configuration. Every path reads the tag through getLanguageSetting, so the tag should only be
 * changed through saveLanguageSetting to keep the cache and the stored value in step.
 */
package com.cydalin.arch.base.language

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.cydalin.arch.store.SharedPrefManager

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Applies the app language.
 * - supports following the system language
 * - can apply a new language without restarting the activity
 * - keeps the activity and application configuration in sync
 */
object LanguageUtils {

    private const val PREF_NAME = "app_language_file"
    private const val KEY_APP_LANGUAGE = "app_language"

    // System language mode tag
    const val SYSTEM_LANGUAGE_TAG = "system"
    /**
     * Null until the first read or save; after that, getLanguageSetting returns it without
     * touching storage.
     */
    private var languageSetting: String? = null

    /**
     * Returns the saved language tag of the app
     * - defaults to system
     */
    fun Context.getLanguageSetting(): String {
        SharedPrefManager.init(this)
        // On a cache miss, runBlocking blocks the calling thread until the stored tag is read,
        // with "system" used when nothing is saved; apply caches the result.
        return languageSetting ?: runBlocking {
            SharedPrefManager.createPrefs(PREF_NAME).get(
                KEY_APP_LANGUAGE,
                SYSTEM_LANGUAGE_TAG
            ).apply { languageSetting = this }
        }
    }

    /**
     * Saves the language tag of the app
     * - system means following the system language
     */
    fun saveLanguageSetting(languageTag: String) {
        // The cache is set before the stored write, so later getLocale calls see the new tag from
        // memory.
        languageSetting = languageTag
        SharedPrefManager.createPrefs(PREF_NAME).put(KEY_APP_LANGUAGE, languageTag)
    }

    /**
     * Saves and applies a language
     * @receiver the activity to apply the language to
     * @param languageTag language tag, system means following the system language
     * @param restart whether the activity is recreated, default true
     */
    suspend fun Activity.switchLanguage(languageTag: String, restart:Boolean = true) {
        // Saving runs on the IO dispatcher, and the UI work then moves to Main.
        withContext(Dispatchers.IO) {
            saveLanguageSetting(languageTag)

            // with restart the activity is recreated, otherwise its configuration is updated in place
            withContext(Dispatchers.Main) {
                // If the caller was cancelled during the save, nothing is applied, but the new tag
                // is already saved.
                if (!isActive) return@withContext
                val activity = this@switchLanguage
                val locale = activity.getLocale()
                if (!restart) activity.updateConfiguration(locale)
                // The application context is updated in both modes, so application-level resources
                // also use the new locale.
                activity.applicationContext.updateConfiguration(locale)
                activity.refreshDirection(locale)
                if (restart) {
                    activity.recreate()
                } else if (activity is FragmentActivity) {
                    activity.resources?.configuration?.let {
                        // A copy is passed, so onConfigurationChanged gets a snapshot rather than
                        // the live resources object.
                        activity.onConfigurationChanged(Configuration(it))
                    }
                }
            }
        }
    }

    /**
     * Refreshes the layout direction of the view hierarchy (right-to-left languages)
     */
    fun Activity.refreshDirection(locale: Locale) {
        window.decorView.layoutDirection = if (isRtlLocale(locale)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * To be used from attachBaseContext
     */
    fun Context.attachBaseContext(): Context {
        return createConfigurationContext(getLocale())
    }


    /**
     * To be used from onCreate together with attachBaseContext
     * Covers cases where the language configuration does not match at startup
     * */
    fun Context.onCreateContextLanguage(): Context {
        return createConfigurationContext(getLocale())
    }

    /**
     * Returns a Context configured with the given locale
     */
    fun Context.createConfigurationContext(locale: Locale): Context {
        // Side effect: this also changes the process-wide default Locale.
        Locale.setDefault(locale)
        // The configuration is copied so the receiver's own configuration stays unchanged; if
        // resources is null, the receiver is returned as is.
        val config = resources?.configuration?.let {
            Configuration(it)
        } ?: return this
        config.setLocale(locale)
        // A one-entry LocaleList replaces the previous list, so no older fallback locales remain.
        config.setLocales(LocaleList(locale))

        // This calls the platform overload that takes a Configuration, not this extension.
        return createConfigurationContext(config)
    }

    /**
     * Updates the language configuration of the Context
     */
    fun Context.updateConfiguration(locale: Locale) {
        Locale.setDefault(locale)
        if (resources == null) return
        // Unlike createConfigurationContext, this changes the live configuration object in place
        // and then pushes it back to the resources.
        val config = resources.configuration ?: return
        val metrics = resources.displayMetrics ?: return

        config.setLocale(locale)
        config.setLocales(LocaleList(locale))

        resources.updateConfiguration(config, metrics)
    }

    /**
     * Returns the locale of the current language setting
     */
    fun Context.getLocale(): Locale {
        val language = getLanguageSetting()
        // For example, "system" gives the device locale and "fr" gives Locale.FRENCH.
        return if (language == SYSTEM_LANGUAGE_TAG) getSystemLocale()
        else getUserLocale(language)
    }

    /**
     * Gets the system locale with fallbacks:
     * * 1. Resources.getSystem().configuration
     * * 2. LocaleList.getDefault()
     * * 3. Locale.getDefault()
     */
    private fun getSystemLocale(): Locale {
        // The first choice is the system resources' locale, which the app's own overrides do not
        // affect; if that throws, the first entry of LocaleList.getDefault is used; if that list
        // is empty or throws, Locale.getDefault is the fallback.
        return runCatching {
            Resources.getSystem().configuration.locales.get(0)
        }.getOrElse {
            runCatching {
                val locales = LocaleList.getDefault()
                if (locales.size() > 0) locales[0] else null
            }.getOrNull() ?: run {
                runCatching { LocaleList.getAdjustedDefault()[0] }
                Locale.getDefault()
            }
        }
    }

    /**
     * Maps a language tag of the app to a Locale
     * @param tag language tag
     */
    fun getUserLocale(tag: String): Locale {
        // For example, "zh-rTW" maps to TRADITIONAL_CHINESE and "id" gets country ID; an unlisted
        // tag such as "pt" becomes Locale("pt"), with a language and no country.
        val locale = when (tag) {
            "zh-CN" -> Locale.SIMPLIFIED_CHINESE
            "zh-rTW" -> Locale.TRADITIONAL_CHINESE
            "en" -> Locale.ENGLISH
            "fr" -> Locale.FRENCH
            "de" -> Locale.GERMAN
            "id" -> Locale("id", "ID")
            "it" -> Locale.ITALIAN
            else -> Locale(tag)
        }
        return locale
    }

    /**
     * Whether the locale is a right-to-left language
     */
    private fun isRtlLocale(locale: Locale):Boolean{
        val rtlLanguages = listOf("ar", "he", "iw", "fa", "ur")
        // Only the language code is compared, so Locale("ar", "EG") counts as RTL and Locale("en")
        // as LTR.
        return locale.language in rtlLanguages
    }
}
