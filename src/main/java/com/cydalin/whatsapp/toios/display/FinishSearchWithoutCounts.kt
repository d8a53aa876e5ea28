/*
 * Ends a search that produced no per-category counts. It clears the searching flag and, while the
 * scope is active, shows or hides the call-log row, hides all progress views and dismisses the
 * loading state.
 */
package com.cydalin.whatsapp.toios.display

import android.annotation.SuppressLint
import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

@SuppressLint("SetTextI18n")
fun finishSearchWithoutCounts(scope: CoroutineScope, fragment: A2IShowBackupDataFragment) {
    // The flag is set outside the active check, so a cancelled search still stops counting as
    // searching.
    fragment.isSearching = false
    if (scope.isActive) {
        fragment.binding.apply {
            viewTransCallLogs.visibility = if (fragment.callLogCount > 0) {
                VISIBLE
            } else {
                GONE
            }
            cbCheckTransCallLogs.isChecked = fragment.callLogCount > 0
            cpTransText.visibility = GONE
            cpTransferPhoto.visibility = GONE
            cpTransferAudio.visibility = GONE
            cpTransferVideo.visibility = GONE
            cpTransferFile.visibility = GONE
            cpTransferEmoji.visibility = GONE
            cpTransferLocation.visibility = GONE
            cpTransferAnimatedGif.visibility = GONE
            cpTransferVoiceNotes.visibility = GONE
            // The counters are set to 0 only when there are zero messages; otherwise their
            // existing text stays as it is.
            if (fragment.messageCount == 0L) {
                tvTransText.text = 0.toString()
                tvTransferPhoto.text = 0.toString()
                tvTransferAudio.text = 0.toString()
                tvTransferVideo.text = 0.toString()
                tvTransferFile.text = 0.toString()
                tvTransferEmoji.text = 0.toString()
                tvTransferLocation.text = 0.toString()
                tvTransferAnimatedGif.text = 0.toString()
                tvTransferVoiceNotes.text = 0.toString()
            }
        }
        // Like the view updates above, this runs only while the scope is active.
        fragment.hideLoading()
    }
}
