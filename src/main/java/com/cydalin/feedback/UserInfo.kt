/*
 * Holds a user's optional ID and access token together with a required user type.
 */
package com.cydalin.feedback

data class UserInfo(
    val userId: Long?,
    val accessToken: String?,
    val userType: UserType
)
