/*
 * Builds a coroutine block that shows the fragment's parse error page with the 64-bit parse
 * failure message and Parse error type, then calls keyDecodeFail.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.whatsapp.toios.R

import kotlinx.coroutines.CoroutineScope

import mt.cydalin.baselibrary.utils.UIUtils

fun A2IParseBackupFragment.retryParseFailure(): suspend CoroutineScope.() -> Unit = {
    showErrorPage(
            UIUtils.getString(
                context,
                R.string.parse_backup_failed_by_64bit
            ),
            A2IParseBackupViewModel.ParseErrorType.Parse
         )
    keyDecodeFail()
}
