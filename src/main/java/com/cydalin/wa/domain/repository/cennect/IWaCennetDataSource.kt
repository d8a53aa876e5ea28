/*
 * The connected iPhone's saved identity (vendor and product id, uuid, transfer key uuid and id)
 * and its free space, kept between runs.
 */
package com.cydalin.wa.domain.repository.cennect

interface IWaCennetDataSource {
    suspend fun saveConnectDeviceVendorId(vid: Int)
    suspend fun getConnectDeviceVendorId(): Int
    suspend fun saveConnectDeviceProductId(pid: Int)
    suspend fun getConnectDeviceProductId(): Int
    suspend fun saveConnectDeviceUUID(uuid: String)
    suspend fun getConnectDeviceUUID(): String
    suspend fun saveDeviceTransKeyUUID(uuid: String)
    suspend fun getDeviceTransKeyUUID(): String
    suspend fun saveDeviceTransKeyId(id: Int)
    suspend fun getDeviceTransKeyId(): Int
    suspend fun saveIOSAvailableSpace(dataAvailableCapacity: Long)
    suspend fun getIOSAvailableSpace(): Long
}
