/*
 * Keeps the transfer flow's UI state: a step-page state and a separate title state, both updated
 * through launchOnMain. Step changes go through updateStepPage, which drops repeats and cancels
 * any earlier launch still pending, so only the latest call's launch can still apply. Title-only
 * changes touch just the title state. Transfer type and merge settings are passed straight through
 * to the profile and transfer repositories.
 */
package com.cydalin.whatsapp.toios

import android.app.Application

import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.cydalin.arch.ext.launchOnMain
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class A2iViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest launch from updateStepPage so a newer step change can cancel it.
     */
    var job: Job? = null

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)

    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    val transTypeFlow: Flow<TransType>
        get() = profile.getTransTypeFlow()

    suspend fun getTransType() = profile.getTransType()

    val loginUIState = MutableLiveData<LoginUIState?>(null)

    private val _a2iUiState = MutableStateFlow(A2iUiState())
    val a2iUiState: StateFlow<A2iUiState> = _a2iUiState.asStateFlow()
    /**
     * Kept separate from _a2iUiState so the title can change, as in changeMainPageTitle, without
     * moving the step page.
     */
    private val _a2iTitleUiState = MutableStateFlow(A2iUiState())
    val a2iTitleUiState: StateFlow<A2iUiState> = _a2iTitleUiState.asStateFlow()

    fun updateStepPage(step: StepPage) {
        // Compares only step and index, not args, so StepPage(2,1) sent twice is ignored even with
        // a different bundle.
        if (step.step == _a2iUiState.value.stepPage.step && step.index == _a2iUiState.value.stepPage.index) return
        job?.cancel()
        job = launchOnMain(100) {
            _a2iUiState.update {
                it.copy(step)
            }
            _a2iTitleUiState.update {
                it.copy(step)
            }
        }
    }

    fun changeLoginUIState(state: LoginUIState) {
        launchOnMain {
            loginUIState.value = state
        }
    }

    suspend fun isTransWB() = getTransType() == TransType.WB

    suspend fun isOnlyTransStickerData() =
        transferDataRepository.isOnlyTransStickerData()

    suspend fun isNeedMergeIosData() =
        transferDataRepository.isNeedMergeIosData()

    suspend fun saveNeedMergeIosData(isNeedMerge: Boolean) {
        transferDataRepository.saveNeedMergeIosData(isNeedMerge)
    }

    fun toConnectPage(){
        updateStepPage(StepPage(2,1))
    }

    fun changeMainPageTitle(msg: String) {
        launchOnMain {
            _a2iTitleUiState.update {
                // Step 4, page 0 carries the text under the "title" key; the step state itself is
                // left unchanged.
                it.copy(StepPage(4, 0,bundleOf("title" to msg)))
            }
        }
    }
    fun changeMainPageTitleStep(step: StepPage) {
        launchOnMain {
            _a2iTitleUiState.update {
                it.copy(step)
            }
        }
    }
}
