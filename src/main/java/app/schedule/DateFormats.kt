package app.schedule

import java.time.format.DateTimeFormatter

// Moved aside from SeatMapKt.kt so the home list's date chips compile without the seat map.
/**
 * Month abbreviations follow the default locale. Days have no leading zero.
 */
val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM")
