/*
 * Tracks the USB OTG link to an attached device and passes this ViewModel's persistence calls
 * through to three repositories. USB permission, attach and detach events become ConnectInfo
 * values posted on connectInfo. Connect success or dismissal sets isConnectOTGSuccess at once and
 * posts the same outcome on connectOTGStatus. Device identifiers, the transfer key and the free
 * space go to the connect repository. Version, connected flag, timings and transfer flags go to
 * the transfer repository, and the transfer type is read from the profile repository.
 */
package com.cydalin.whatsapp.toios.connect

import android.app.Application
import android.hardware.usb.UsbDevice
import androidx.lifecycle.AndroidViewModel
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.cennect.IWaCennetRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

class A2IConnectViewModel(application: Application) : AndroidViewModel(application) {

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val waConnectRepository: IWaCennetRepository = WaRepositoryProvider.waConnectRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    /**
     * Written synchronously before each post, so a direct read sees the new value even before
     * observers of connectOTGStatus are notified by the launched coroutine.
     */
    var isConnectOTGSuccess = false
    val connectOTGStatus = SingleLiveEvent<Boolean>()
    val connectInfo = SingleLiveEvent<ConnectInfo>()


    fun setConnectSuccess() {
        isConnectOTGSuccess = true
        launchOnMain {
            connectOTGStatus.postValue(true)
        }
    }

    fun setConnectDismiss() {
        isConnectOTGSuccess = false
        launchOnMain {
            connectOTGStatus.postValue(false)
        }
    }

    /**
     * This suspend function and the other suspend ones run on the caller's coroutine and return
     * only after the repository call finishes.
     */
    suspend fun getTransType(): TransType = profile.getTransType()

    suspend fun saveConnectDeviceVendorId(vid: Int) {
        waConnectRepository.saveConnectDeviceVendorId(vid)
    }

    suspend fun getConnectDeviceVendorId(): Int = waConnectRepository.getConnectDeviceVendorId()

    suspend fun saveConnectDeviceProductId(pid: Int) {
        waConnectRepository.saveConnectDeviceProductId(pid)
    }

    suspend fun getConnectDeviceProductId(): Int = waConnectRepository.getConnectDeviceProductId()

    suspend fun saveConnectDeviceUUID(uuid: String) {
        waConnectRepository.saveConnectDeviceUUID(uuid)
    }

    suspend fun getConnectDeviceUUID(): String = waConnectRepository.getConnectDeviceUUID()

    suspend fun saveDeviceTransKeyUUID(uuid: String) {
        waConnectRepository.saveDeviceTransKeyUUID(uuid)
    }

    suspend fun getDeviceTransKeyUUID(): String = waConnectRepository.getDeviceTransKeyUUID()

    suspend fun saveDeviceTransKeyId(id: Int) {
        waConnectRepository.saveDeviceTransKeyId(id)
    }

    suspend fun getDeviceTransKeyId(): Int = waConnectRepository.getDeviceTransKeyId()

    suspend fun saveDeviceVersion(iosVersion: Int) {
        transferDataRepository.saveDeviceVersion(iosVersion)
    }

    suspend fun getDeviceVersion(): Int = transferDataRepository.getDeviceVersion()

    /**
     * Fire-and-forget on the IO coroutine, so this returns before the flag is stored; a read made
     * straight afterwards may still return the old value.
     */
    fun setIsConnected(isConnect: Boolean) {
        launchOnIo {
            transferDataRepository.setIsConnected(isConnect)
        }

    }

    suspend fun getIsTransSuccess(): Boolean {
        return transferDataRepository.getIsTransSuccess()
    }

    suspend fun saveIOSAvailableSpace(dataAvailableCapacity: Long) {
        waConnectRepository.saveIOSAvailableSpace(dataAvailableCapacity)
    }
    suspend fun getIOSAvailableSpace(): Long = waConnectRepository.getIOSAvailableSpace()

    /**
     * Like setIsConnected, this does not wait for the write, unlike setStartTransTime below, which
     * suspends until it is stored.
     */
    fun setStartClearTime(currentTimeMillis: Long) {
        launchOnIo {
            transferDataRepository.setStartClearTime(currentTimeMillis)
        }
    }

    suspend fun setStartTransTime(currentTimeMillis: Long) {
        transferDataRepository.setStartTransTime(currentTimeMillis)
    }

    suspend fun saveTransStatus(bool: Boolean) {
        transferDataRepository.saveTransStatus(bool)
    }

    suspend fun saveNeedMergeIosData(isNeedMerge: Boolean) {
        transferDataRepository.saveNeedMergeIosData(isNeedMerge)
    }

    // Source codes passed to ConnectInfo: 0 = permission result, 1 = attached, 2 = detached
    fun devicePermission(parcelableExtra: UsbDevice?, booleanExtra: Boolean) {
        launchOnMain {
            // The device and granted flag are forwarded unchanged, so a null device still produces
            // a permission event with source 0.
            connectInfo.postValue(ConnectInfo(parcelableExtra, booleanExtra, 0))
        }
    }

    fun deviceAttached() {
        // An attach only begins a new connection, so any earlier success is cleared until
        // setConnectSuccess runs again.
        isConnectOTGSuccess = false
        launchOnMain {
            connectInfo.postValue(ConnectInfo(null, false, 1))
        }
    }

    fun deviceDetached(deviceRemove: UsbDevice) {
        isConnectOTGSuccess = false
        launchOnMain {
            // Carries the removed device so an observer can tell which one left, and the granted
            // flag is always false for detach events.
            connectInfo.postValue(ConnectInfo(deviceRemove, false, 2))
        }
    }
}
