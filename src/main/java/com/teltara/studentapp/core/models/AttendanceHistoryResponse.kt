/*
 * Wraps a list of attendance records under the JSON key records.
 */
package com.teltara.studentapp.core.models

data class AttendanceHistoryResponse(val records: List<AttendanceRecord>)
