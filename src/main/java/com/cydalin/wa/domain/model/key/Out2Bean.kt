/*
 * Reply of the account server to an SMS or voice code check, e.g. {"status":"ok"} or
 * {"status":"fail","reason":"security_code"}; retry_after is the wait in seconds before another try.
 */
package com.cydalin.wa.domain.model.key

class Out2Bean {
    var status: String = ""
    var reason: String = ""
    var retry_after: Int = 0
}
