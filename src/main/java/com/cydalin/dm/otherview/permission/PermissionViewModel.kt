/*
 * Exposes the stored transfer profile to the permission screen through suspend accessors, each of
 * which queries the profile repository again; isTransWB compares the stored type with
 * TransType.WB.
 */
package com.cydalin.dm.otherview.permission

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.domain.model.profile.TransType

class PermissionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The repository is obtained once per view model, from the application.
     */
    private val profile = WaRepositoryProvider.profileRepository(application)

    suspend fun getTransType() = profile.getTransType()
    suspend fun getTransTypeInt() = profile.getTransType().type
    suspend fun isTransWB() = getTransType() == TransType.WB
    suspend fun getTransAppName() = profile.getTransAppName()

    suspend fun getTransAppPackageName() = profile.getTransAppPackageName()

}
