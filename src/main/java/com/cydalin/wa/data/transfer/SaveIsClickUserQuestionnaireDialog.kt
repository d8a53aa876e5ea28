/*
 * Stores whether the questionnaire dialog was clicked as a boolean under
 * "IsClickUserQuestionnaireDialog", overwriting any prior value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences

fun saveIsClickUserQuestionnaireDialog(
    sp: MutablePreferences,
    isClick: Boolean
) =
    sp.set(booleanPreferencesKey("IsClickUserQuestionnaireDialog"), isClick)
