/*
 * Tracks USB OTG connection state for a device-to-device transfer screen and passes the saving and
 * reading of device IDs, transfer keys, version, free space and timing through to three
 * repositories from WaRepositoryProvider. Connection changes first update isConnectOTGSuccess
 * synchronously and then post to a SingleLiveEvent through launchOnMain. Observers read
 * connectOTGStatus for the success or dismiss result and connectInfo for permission, attach and
 * detach events. Most other members are suspend pass-throughs, so callers must run them inside a
 * coroutine.
 */
package com.cydalin.whatsapp.toandroid.connect

import android.app.Application
import android.hardware.usb.UsbDevice

import androidx.lifecycle.AndroidViewModel

import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.whatsapp.toios.connect.ConnectInfo

class I2AConnectViewModel(application: Application) : AndroidViewModel(application) {
    private val profile = WaRepositoryProvider.profileRepository(application)
    private val waConnectRepository = WaRepositoryProvider.waConnectRepository(application)
    private val transferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    /**
     * setConnectSuccess emits true on this and setConnectDismiss emits false; isConnectOTGSuccess
     * mirrors the latest value.
     */
    val connectOTGStatus = SingleLiveEvent<Boolean>()
    val connectInfo = SingleLiveEvent<ConnectInfo>()
    /**
     * The flag is set before the event is posted, so code reading it right after a call already
     * sees the new state. Attach and detach reset it to false without posting on connectOTGStatus.
     */
    var isConnectOTGSuccess = false

    fun setConnectSuccess() {
        isConnectOTGSuccess = true
        launchOnMain { connectOTGStatus.postValue(true) }
    }

    fun setConnectDismiss() {
        isConnectOTGSuccess = false
        launchOnMain { connectOTGStatus.postValue(false) }
    }

    /**
     * These suspend members call the repositories directly and add no caching or state in this
     * class.
     */
    suspend fun getTransType() = profile.getTransType()

    suspend fun saveTransStatus(isTransSuccess: Boolean) = transferDataRepository.saveTransStatus(isTransSuccess)

    suspend fun saveConnectDeviceVendorId(vid: Int) = waConnectRepository.saveConnectDeviceVendorId(vid)

    suspend fun getConnectDeviceVendorId() = waConnectRepository.getConnectDeviceVendorId()

    suspend fun saveConnectDeviceProductId(pid: Int) = waConnectRepository.saveConnectDeviceProductId(pid)

    suspend fun getConnectDeviceProductId() = waConnectRepository.getConnectDeviceProductId()

    suspend fun saveConnectDeviceUUID(uuid: String) = waConnectRepository.saveConnectDeviceUUID(uuid)

    suspend fun getConnectDeviceUUID() = waConnectRepository.getConnectDeviceUUID()

    suspend fun saveDeviceTransKeyUUID(uuid: String) = waConnectRepository.saveDeviceTransKeyUUID(uuid)

    suspend fun getDeviceTransKeyUUID() = waConnectRepository.getDeviceTransKeyUUID()

    suspend fun saveDeviceTransKeyId(id: Int) = waConnectRepository.saveDeviceTransKeyId(id)

    suspend fun getDeviceTransKeyId() = waConnectRepository.getDeviceTransKeyId()

    suspend fun saveDeviceVersion(iosVersion: Int) = transferDataRepository.saveDeviceVersion(iosVersion)

    suspend fun getDeviceVersion() = transferDataRepository.getDeviceVersion()

    /**
     * Launches the write on launchOnIo and returns at once, unlike the suspend setters, so the
     * value may not be stored yet when this returns.
     */
    fun setIsConnected(isConnect: Boolean){
        launchOnIo { transferDataRepository.setIsConnected(isConnect) }
    }

    /**
     * 保存iOS设备剩余空间
     */
    suspend fun saveIOSAvailableSpace(dataAvailableCapacity: Long) = waConnectRepository.saveIOSAvailableSpace(dataAvailableCapacity)

    /**
     * 读取iOS设备剩余空间
     */
    suspend fun getIOSAvailableSpace(): Long = waConnectRepository.getIOSAvailableSpace()

    suspend fun isToIos(): Boolean = transferDataRepository.isToIos()

    suspend fun setStartClearTime(currentTimeMillis: Long) = transferDataRepository.setStartClearTime(currentTimeMillis)
    suspend fun setStartTransTime(currentTimeMillis: Long) = transferDataRepository.setStartTransTime(currentTimeMillis)

    // Event type 0: permission result, 1: device attached, 2: device detached
    fun devicePermission(parcelableExtra: UsbDevice?, booleanExtra: Boolean) {
        // Type 0 carries the device and boolean exactly as passed, including a null device.
        launchOnMain { connectInfo.postValue(ConnectInfo(parcelableExtra, booleanExtra, 0)) }
    }

    fun deviceAttached() {
        isConnectOTGSuccess = false
        // Type 1 carries no device and false, so observers can tell it apart only by its type.
        launchOnMain { connectInfo.postValue(ConnectInfo(null, false, 1)) }
    }

    fun deviceDetached(deviceRemove: UsbDevice) {
        isConnectOTGSuccess = false
        // Type 2 carries the removed device together with false.
        launchOnMain { connectInfo.postValue(ConnectInfo(deviceRemove, false, 2)) }
    }
}
