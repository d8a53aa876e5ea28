/*
 * A progress step's status code and message, shared by the login and download statuses.
 */
package com.cydalin.googlecloud.progress

open class AbstractProgress(val statusCode: Int, val statusMsg: String = "")
