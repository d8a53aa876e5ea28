/*
 * Receives the connect steps, prompts and result of OTGManager's native calls.
 */
package com.lanvovel

import com.connection.ConnectJNI

interface OnOtgConnectCallback : ConnectJNI.IOnConnect
