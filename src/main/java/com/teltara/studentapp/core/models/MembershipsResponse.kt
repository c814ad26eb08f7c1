/*
 * Maps a membership reply: the phone, a phone_verified flag that defaults to false, and the
 * membership list.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class MembershipsResponse(
  val phone: String?,
  @SerializedName("phone_verified") val phoneVerified: Boolean = false,
  val memberships: List<Membership>
)
