/*
 * The Google account a user signs in with; written as user.json for the bridge's login.
 */
package com.cydalin.googlecloud.data

import com.cydalin.googlecloud.util.DriveFileUtil
import org.json.JSONObject
import java.io.File

class UserDrive(val email: String, val password: String) {

    /** Writes user.json and returns its path, or null when it can't be written. */
    fun toUserJsonAndGetPath(): String? {
        return try {
            val path = DriveFileUtil.getUserJsonFilePath()
            File(path).writeText(JSONObject().put("email", email).put("password", password).toString())
            path
        } catch (e: Exception) {
            null
        }
    }
}
