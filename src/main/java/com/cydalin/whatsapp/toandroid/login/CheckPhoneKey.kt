/*
 * Handles an entered phone number by recording it and the country, then making sure the key file
 * and the two hash files for that number exist before leaving the coroutine. If all three are
 * already on disk it finishes at once. Otherwise it reads the saved download info, checks that it
 * belongs to the same number, downloads the key and checks the three files again. Every path ends
 * in at most one handler, run on the main dispatcher, and no handler runs once the scope is
 * cancelled after the download.
 */
package com.cydalin.whatsapp.toandroid.login

import android.text.TextUtils
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.getkey.gsonin
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.checkPhoneKey(
    fragment: I2APhoneNumberFragment,
    phoneNum: String
) {
    // These run before any early return, so the number and country are stored on every path.
    fragment.phoneViewModel.setPhoneNumber(phoneNum)
    fragment.saveCountryAndCode()
    val keyFilePath = fragment.phoneViewModel.getKeyPathByPhoneNumber(phoneNum)
    val hashRandKeyFilePath = fragment.phoneViewModel.getHashRand(phoneNum)
    val hashTagKeyFilePath = fragment.phoneViewModel.getHashTagKey(phoneNum)
    KLog.d("download key file path = $keyFilePath")
    // All three files must exist; if any path is null or missing, the code falls through to the
    // saved download info.
    if (keyFilePath != null && File(keyFilePath).exists()
        && hashRandKeyFilePath != null && File(hashRandKeyFilePath).exists()
        && hashTagKeyFilePath != null && File(hashTagKeyFilePath).exists()
    ) {
        // The files are already present, so the saved download info is cleared rather than kept
        // for later.
        fragment.phoneViewModel.saveGsoninSuccess("")
        withContext(Dispatchers.Main) { fragment.checkPhoneParseNavigation() }
        return
    }
    val gsoninSuccessData = fragment.phoneViewModel.getGsoninSuccessData()
    if (TextUtils.isEmpty(gsoninSuccessData)) {
        withContext(Dispatchers.Main) { fragment.checkPhoneSendCodeNavigation() }
        return
    }
    // Saved download info is re-read before each use
    if (fragment.phoneViewModel.getGsoninSuccessData()!!.length <= 10) {
        withContext(Dispatchers.Main) { fragment.checkPhoneSendCodeNavigation() }
        return
    }
    val gsoninSuccessData1 = fragment.phoneViewModel.getGsoninSuccessData()
    val gsoninSuccessData2: gsonin? = GsonUtils.parseObject(
        gsoninSuccessData1,
        gsonin::class.java
    )
    // Info that fails to parse or was saved for a different number is cleared so it cannot be used
    // again.
    if (gsoninSuccessData2 == null || phoneNum != gsoninSuccessData2.phone) {
        fragment.phoneViewModel.saveGsoninSuccess("")
        withContext(Dispatchers.Main) { fragment.checkPhoneSendCodeNavigationAlt() }
        return
    }
    KLog.d("has local key download info")
    I2ATransferEventAction.i2aDownloadKeyStartEvent()
    var localKeyFilePath: String? = null
    // If the download throws, localKeyFilePath stays null, so control reaches the failure branch
    // below after the fail event.
    try {
        localKeyFilePath = fragment.phoneViewModel.downloadDecodeEncodeKeyToAndroid()
    } catch (e: Exception) {
        I2ATransferEventAction.i2aDownloadKeyFailEvent(e.message ?: "error")
    }
    // On cancellation no handler runs and the saved info is kept.
    if (!isActive) {
        I2ATransferEventAction.i2aDownloadKeyFailEvent("cancel")
        return
    }
    // The hash paths are fetched again so the check reflects the state after the download, not the
    // earlier lookups.
    val hashRandLocal = fragment.phoneViewModel.getHashRand(phoneNum)
    val hashTagKeyLocal = fragment.phoneViewModel.getHashTagKey(phoneNum)
    KLog.d(
        "download key file path = $localKeyFilePath" +
            "，hashRandKeyFilePath=$hashRandLocal hashTagKeyFilePath=$hashTagKeyLocal"
    )
    if (localKeyFilePath != null && File(localKeyFilePath).exists()
        && hashRandLocal != null && File(hashRandLocal).exists()
        && hashTagKeyLocal != null && File(hashTagKeyLocal).exists()
    ) {
        I2ATransferEventAction.i2aDownloadKeySuccessEvent()
        // The success event is still sent even if the scope was cancelled just before this check.
        if (!isActive) return
        fragment.phoneViewModel.saveGsoninSuccess("")
        withContext(Dispatchers.Main) { fragment.checkPhoneParseNavigationAlt() }
    } else {
        I2ATransferEventAction.i2aDownloadKeyFailEvent("-1")
        if (!isActive) return
        fragment.phoneViewModel.saveGsoninSuccess("")
        withContext(Dispatchers.Main) { fragment.checkPhoneSendCodeNavigationAltTwo() }
    }
}
