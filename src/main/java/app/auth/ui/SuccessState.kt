/*
 * OTP-flow state for a completed login, with the same token-and-user equality and hash as
 * SuccessResult; its toString uses the same "Success" label, so logs print the two alike.
 */
package app.auth.ui

import com.teltara.studentapp.core.models.User

/** Backend ne token de diya — login poora hua. */
class SuccessState(@JvmField val user: User, @JvmField val token: String) : OtpState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessState) return false
        return token == other.token && user == other.user
    }

    override fun hashCode(): Int = token.hashCode() * 31 + user.hashCode()

    override fun toString(): String = "Success(token=$token, user=$user)"
}
