/*
 * A screen state that holds the loaded membership list and prints as Success(memberships=...).
 */
package app.membership.ui

import com.teltara.studentapp.core.models.Membership

data class MembershipsSuccess(val memberships: List<Membership>) : ScreenState {
    override fun toString(): String = "Success(memberships=$memberships)"
}
