/*
 * Declares a logging contract with tagged level methods, JSON output and writing to a named file;
 * getLogDir and getLatestLogFile default to null, so implementations without file logs need not
 * override them.
 */
package com.cydalin.logger

import java.io.File

interface ILogger {

    fun debug(tag: String?, msg: String)

    fun getLogDir(): File? {
        return null
    }

    fun u(clazz: Class<*>)

    fun json(tag: String?, json: String)

    fun getLatestLogFile(): File? = null

    fun file(tag: String?, targetDirectory: File, fileName: String, msg: String)

    fun d(tag: String? = null, vararg args: Any?)

    fun e(tag: String? = null, vararg args: Any?)

    fun f(tag: String? = null, vararg args: Any?)

    fun i(tag: String? = null, vararg args: Any?)

    fun v(tag: String? = null, vararg args: Any?)

    fun w(tag: String? = null, vararg args: Any?)

}
