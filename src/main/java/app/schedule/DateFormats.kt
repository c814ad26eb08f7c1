/*
 * Shared formatter printing a date as unpadded day and short month, e.g. "5 Mar".
 */
package app.schedule

import java.time.format.DateTimeFormatter

val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM")
