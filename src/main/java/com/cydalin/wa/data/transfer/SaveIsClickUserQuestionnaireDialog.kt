/*
 * Stores whether the questionnaire dialog was clicked as a boolean under
 * "IsClickUserQuestionnaireDialog", overwriting any prior value.
 */
package com.cydalin.wa.data.transfer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

fun saveIsClickUserQuestionnaireDialog(
    sp: MutablePreferences,
    isClick: Boolean
) =
    sp.set(booleanKey("IsClickUserQuestionnaireDialog"), isClick)
