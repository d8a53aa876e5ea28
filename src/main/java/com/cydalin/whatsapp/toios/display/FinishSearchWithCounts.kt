/*
 * Ends a search by clearing the fragment's searching flag. If the coroutine is still active, it
 * hides every per-category progress view, writes the nine counts into their text views and then
 * hides the loading state.
 */
package com.cydalin.whatsapp.toios.display

import android.annotation.SuppressLint
import android.view.View.GONE
import android.view.View.VISIBLE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

@SuppressLint("SetTextI18n")
fun finishSearchWithCounts(scope: CoroutineScope, fragment: A2IShowBackupDataFragment, gendbcount: LongArray) {
    // The flag is cleared before the active check, so it resets even when the scope is cancelled.
    fragment.isSearching = false
    if (scope.isActive) {
        fragment.binding.apply {
            // The call-log row and its checkbox both follow callLogCount, so any call logs are
            // shown and pre-ticked.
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
            // gendbcount must hold at least nine entries, from text at index 0 to voice notes at
            // index 8, and a shorter array throws.
            tvTransText.text = gendbcount[0].toString()
            tvTransferPhoto.text = gendbcount[1].toString()
            tvTransferAudio.text = gendbcount[2].toString()
            tvTransferVideo.text = gendbcount[3].toString()
            tvTransferFile.text = gendbcount[4].toString()
            tvTransferEmoji.text = gendbcount[5].toString()
            tvTransferLocation.text = gendbcount[6].toString()
            tvTransferAnimatedGif.text = gendbcount[7].toString()
            tvTransferVoiceNotes.text = gendbcount[8].toString()
        }
        fragment.hideLoading()
    }
}
