/*
 * Holds one process-wide instance of each of four data repositories, created on the first request.
 * Each accessor uses double-checked locking: a read of the @Volatile field, then a second check
 * inside synchronized(this). All four share this object's monitor, so first-time creation of any
 * one blocks the others. Every data source is built from applicationContext, so no Activity is
 * retained. The context passed on later calls is ignored.
 */
package com.cydalin.wa.data

import android.content.Context
import com.cydalin.wa.data.connect.WaCennetDataSource
import com.cydalin.wa.data.connect.WaCennetRepository
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.data.keys.WaKeyDataSource
import com.cydalin.wa.data.profile.WaProfileDataSource
import com.cydalin.wa.data.profile.WaProfileRepository
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.data.transfer.TransferDataSource
import com.cydalin.wa.domain.repository.cennect.IWaCennetRepository
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository

object WaRepositoryProvider {

    /**
     * Volatile, so a thread that sees a non-null value also sees a fully constructed repository.
     */
    @Volatile
    private var profileInstance: IWaProfileRepository? = null
    fun profileRepository(context: Context): IWaProfileRepository {
        return profileInstance ?: synchronized(this) {
            // The second null check stops two threads that both missed the fast path from creating
            // two instances.
            profileInstance ?: WaProfileRepository(
                dataSource = WaProfileDataSource(context.applicationContext)
            ).also { profileInstance = it }
        }
    }

    @Volatile
    private var waKeyRepository: IWaKeyDataRepository? = null
    fun keyRepository(context: Context): IWaKeyDataRepository {
        return waKeyRepository ?: synchronized(this) {
            // This repository gets its own WaProfileDataSource, separate from the one inside
            // profileRepository's instance.
            waKeyRepository ?: WaKeyDataRepository(
                context = context.applicationContext,
                dataSource = WaKeyDataSource(context.applicationContext),
                profileDataSource = WaProfileDataSource(context.applicationContext)
            ).also {
                waKeyRepository = it
            }
        }
    }

    @Volatile
    private var waConnectRepository: IWaCennetRepository? = null
    fun waConnectRepository(context: Context): IWaCennetRepository {
        return waConnectRepository ?: synchronized(this) {
            waConnectRepository ?: WaCennetRepository(
                dataSource = WaCennetDataSource(context.applicationContext)
            ).also { waConnectRepository = it }
        }
    }

    /**
     * Stored and returned as the concrete class rather than an interface, unlike the other three.
     */
    @Volatile
    private var transferDataRepository: TransferDataRepository? = null
    fun transferDataRepository(context: Context): TransferDataRepository {
        return transferDataRepository ?: synchronized(this) {
            transferDataRepository ?: TransferDataRepository(
                dataSource = TransferDataSource(context.applicationContext)
            ).also { transferDataRepository = it }
        }
    }
}
