/*
 * Maps the stored transfer type to the folders and names of the chosen chat app, and forwards the
 * settings and database path calls to the data source. The transfer type lives in
 * IWaProfileDataSource, and the directory methods read it again on every call. They build their
 * paths on a storage root that getSDCardDir finds once and then caches in sdcardPath. getSDCardDir
 * depends on getAllSdCardDirPath, getTransAppPackageName and getTransAppName. The GD type sends
 * every directory lookup to getCloudCryptSourceDir instead of an app folder.
 */
package com.cydalin.wa.data.profile

import android.os.Environment
import android.text.TextUtils
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.profile.IWaProfileDataSource
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import kotlinx.coroutines.flow.Flow
import mt.cydalin.baselibrary.utils.UIUtils

class WaProfileRepository(private val dataSource: IWaProfileDataSource) :
    IWaProfileRepository {

    /**
     * Folder name that getCloudCryptSourceDir appends under the package media folder when the type
     * is GD.
     */
    val cloudFile: String = "google-drive"

    /**
     * An empty value means the root is not yet resolved. getSDCardDir fills it on its first call
     * and reuses it afterwards, so a later change of transfer type does not scan storage again.
     */
    var sdcardPath: String = ""

    override suspend fun saveTransType(transType: TransType) {
        dataSource.saveTransType(transType)
    }

    override suspend fun getTransType() = dataSource.getTransType()

    override fun getTransTypeFlow(): Flow<TransType> {
        return dataSource.getTransTypeFlow()
    }

    /**
     * Builds the path for the current media layout. Each branch calls getTransType again, so the
     * stored type can be read up to three times. For WB on root /storage/emulated/0 the result is
     * /storage/emulated/0/Android/media/com.whatsapp.w4b/WhatsApp Business/, and every result ends
     * in a slash.
     */
    override suspend fun getWutsNewDir(): String =
        when {
            getTransType() == TransType.GD -> {
                getCloudCryptSourceDir()
            }
            getTransType() == TransType.WB -> {
                getSDCardDir().path + "/Android/media/com.whatsapp.w4b/WhatsApp Business/"
            }
            getTransType() == TransType.GB -> {
                getSDCardDir().path + "/Android/media/com.gbwhatsapp/GBWhatsApp/"
            }
            else -> {//WhatsApp
                getSDCardDir().path + "/Android/media/com.whatsapp/WhatsApp/"
            }
        }

    /**
     * Builds the path for the older layout, where the app folder sits directly under the storage
     * root, for example /storage/emulated/0/GBWhatsApp/ for GB. GD returns the same cloud folder
     * as getWutsNewDir.
     */
    override suspend fun getWutsOldDir() =
        when {
            getTransType() == TransType.GD -> {
                getCloudCryptSourceDir()
            }
            getTransType() == TransType.WB -> {
                getSDCardDir().path + "/WhatsApp Business/"
            }
            getTransType() == TransType.GB -> {
                getSDCardDir().path + "/GBWhatsApp/"
            }
            else -> { //WhatsApp
                getSDCardDir().path + "/WhatsApp/"
            }
        }

    /**
     * This is a suspend function because the folder and package names it checks come from the
     * stored transfer type.
     */
    suspend fun getSDCardDir(): File {
        if (TextUtils.isEmpty(sdcardPath)) {
            var path: String? = ""
            val allSdCardDirPath = getAllSdCardDirPath()
            for (sdcard in allSdCardDirPath) {
                // Use the first storage root holding a crypt backup in either the new or the old layout
                val file = File("$sdcard/Android/media/${getTransAppPackageName()}/${getTransAppName()}/Databases/")
                val file1 = File(file, "msgstore.db.crypt12")
                val file2 = File(file, "msgstore.db.crypt14")
                val file14 = File(file, "msgstore.db.crypt15")
                val file3 = File("$sdcard/${getTransAppName()}/Databases/")
                val file4 = File(file3, "msgstore.db.crypt12")
                val file5 = File(file3, "msgstore.db.crypt14")
                val file15 = File(file3, "msgstore.db.crypt15")
                if (file1.exists() || file2.exists() || file14.exists() || file4.exists() || file5.exists() || file15.exists()) {
                    path = sdcard
                    break
                }
            }
            // If no root holds a backup, or the root list is empty, the primary external storage
            // path is used instead.
            sdcardPath = if (TextUtils.isEmpty(path)) {
                Environment.getExternalStorageDirectory().path
            } else {
                // path holds a root from the list here, because it is only set inside the matching
                // branch.
                path!!
            }
        }

        return File(sdcardPath)
    }

    //查询所有sdcard的路径
    fun getAllSdCardDirPath(): List<String> {
        val alldirPath: MutableList<String> = ArrayList()
        try {
            val sdcard = Environment.getExternalStorageDirectory()

            sdcard?.let {
                alldirPath.add(it.absolutePath)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return alldirPath
    }

    /**
     * Resolves to <root>/Android/media/<package from UIUtils>/google-drive/, so it also depends on
     * the cached storage root.
     */
    override suspend fun getCloudCryptSourceDir() =
        "${getSDCardDir().path}/Android/media/${UIUtils.getPackageName()}/$cloudFile/"

    /**
     * A non-null type picks the name directly, and a null type falls back to the stored transfer
     * type. Every type other than WB or GB, GD included, maps to WhatsApp.
     */
    override suspend fun getTransAppName(type: TransType?): String {
        type?.let {
            return when (it) {
                TransType.WB -> "WhatsApp Business"
                TransType.GB -> "GBWhatsApp"
                else -> "WhatsApp"
            }
        }

        return when (getTransType()) {
            TransType.WB -> "WhatsApp Business"
            TransType.GB -> "GBWhatsApp"
            else -> "WhatsApp"
        }
    }

    /**
     * Uses the same selection as getTransAppName and returns the package folder that getSDCardDir
     * checks under Android/media.
     */
    override suspend fun getTransAppPackageName(type: TransType?): String {
        type?.let {
            return when (it) {
                TransType.WB -> "com.whatsapp.w4b"
                TransType.GB -> "com.gbwhatsapp"
                else -> "com.whatsapp"
            }
        }

        return when (getTransType()) {
            TransType.WB -> "com.whatsapp.w4b"
            TransType.GB -> "com.gbwhatsapp"
            else -> "com.whatsapp"
        }
    }

    /**
     * This method and the ones after it pass straight through to the data source with no caching
     * here.
     */
    override fun getWssAppDbPath(): String {
        return dataSource.getWssAppDbPath()
    }

    override fun getStickerAppDbPath(): String {
        return dataSource.getStickerAppDbPath()
    }

    override fun getWallpapersAppDbPath(): String {
        return dataSource.getWallpapersAppDbPath()
    }

    override fun getChatSettingsDbPath(): String {
        return dataSource.getChatSettingsDbPath()
    }

    override fun getWaTokenDbPath(): String {
        return dataSource.getWaTokenDbPath()
    }

    override fun reCreateWssAppDbPath(): String {
        return dataSource.reCreateWssAppDbPath()
    }

    override fun reCreateAllDbPath() {
        dataSource.reCreateAllDbPath()
    }

    override fun getMsgStoreDbPath(): String {
        return dataSource.getMsgStoreDbPath()
    }

    override fun getContactsDbPath(): String {
        return dataSource.getContactsDbPath()
    }
}
