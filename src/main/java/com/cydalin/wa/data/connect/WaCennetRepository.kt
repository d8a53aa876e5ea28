/*
 * Saves and reads back a connected device's vendor id, product id and UUID, a transfer key's UUID
 * and id, and an available-capacity figure, passing each suspend call unchanged to an injected
 * data source. Nothing is cached here, so every read returns what the data source holds at call
 * time.
 */
package com.cydalin.wa.data.connect

import com.cydalin.wa.domain.repository.cennect.IWaCennetDataSource
import com.cydalin.wa.domain.repository.cennect.IWaCennetRepository

/**
 * Storage, and the values returned before anything is saved, come only from dataSource; this class
 * adds no checks or conversions.
 */
class WaCennetRepository(
    private val dataSource: IWaCennetDataSource
): IWaCennetRepository {

    override suspend fun saveConnectDeviceVendorId(vid: Int) {
        dataSource.saveConnectDeviceVendorId(vid)
    }

    override suspend fun getConnectDeviceVendorId(): Int = dataSource.getConnectDeviceVendorId()

    override suspend fun saveConnectDeviceProductId(pid: Int) {
        dataSource.saveConnectDeviceProductId(pid)
    }

    override suspend fun getConnectDeviceProductId(): Int = dataSource.getConnectDeviceProductId()

    override suspend fun saveConnectDeviceUUID(uuid: String) {
        dataSource.saveConnectDeviceUUID(uuid)
    }

    override suspend fun getConnectDeviceUUID(): String = dataSource.getConnectDeviceUUID()

    override suspend fun saveDeviceTransKeyUUID(uuid: String) {
        dataSource.saveDeviceTransKeyUUID(uuid)
    }

    override suspend fun getDeviceTransKeyUUID(): String = dataSource.getDeviceTransKeyUUID()

    override suspend fun saveDeviceTransKeyId(id: Int) {
        dataSource.saveDeviceTransKeyId(id)
    }

    override suspend fun getDeviceTransKeyId(): Int = dataSource.getDeviceTransKeyId()

    /**
     * The capacity is a Long, so values beyond Int range pass through without truncation.
     */
    override suspend fun saveIOSAvailableSpace(dataAvailableCapacity: Long) {
        dataSource.saveIOSAvailableSpace(dataAvailableCapacity)
    }

    override suspend fun getIOSAvailableSpace(): Long = dataSource.getIOSAvailableSpace()


}
