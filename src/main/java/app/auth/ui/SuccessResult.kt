/*
 * Successful login result holding the user and the token; equality and hash use both fields, so
 * two results with the same token and user compare equal.
 */
package app.auth.ui

import com.teltara.studentapp.core.models.User

class SuccessResult(val user: User, val token: String) : LoginResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        return token == other.token && user == other.user
    }

    override fun hashCode(): Int = token.hashCode() * 31 + user.hashCode()

    override fun toString(): String = "Success(token=$token, user=$user)"
}
