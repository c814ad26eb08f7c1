/*
 * Supplies the content for each index of a lazy list whose items are either page shifts or
 * attendance records. Which one is decided by kind, not by looking at each item. The items must
 * match the kind, because each branch casts items[index] directly and a mismatch throws a
 * ClassCastException. Shift cards have a fixed width and a rounded border, and show the name, the
 * time range, an optional monthly fee and an optional seat badge. Attendance records are drawn by
 * AttendanceRecordItem.
 */
package app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attendance.AttendanceRecordItem
import com.teltara.studentapp.core.models.AttendanceRecord
import com.teltara.studentapp.core.models.PageShift
import theme.AppColors

// Lazy list item content: kind 0 shows a shift card, any other kind an attendance record.
fun ShiftItemContent(items: List<Any?>, kind: Int): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        when (kind) {
            0 -> {
                val shift = items[index] as PageShift
                // Background and border share the same 12dp shape, so the fill stays inside the
                // rounded outline.
                Column(
                    Modifier
                        .width(170.dp)
                        .background(AppColors.CardBackground, RoundedCornerShape(12.dp))
                        .border(1.dp, AppColors.Border, RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(shift.name, color = AppColors.TextPrimary, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleSmall)
                    Text("${shift.startTime} – ${shift.endTime}", color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(8.dp))
                    // The fee is converted to Double and cut down to Int, so 1499.75 shows as
                    // ₹1499, and a null fee hides this line.
                    shift.monthlyFee?.let { fee -> Text("₹${fee.toDouble().toInt()}/maah", color = AppColors.Primary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium) }
                    shift.freeSeats?.let { free ->
                        val seats = free.toInt()
                        Spacer(Modifier.height(6.dp))
                        // Any count above zero shows on a success-colored badge, for example 3
                        // gives "3 seats khaali", while zero or a negative count shows the full
                        // label in error colors; a null freeSeats skips both the spacer and the
                        // badge.
                        Text(
                            if (seats > 0) "$seats seats khaali" else "Abhi full",
                            modifier = Modifier
                                .background(if (seats > 0) AppColors.SuccessContainer else AppColors.ErrorContainer, RoundedCornerShape(6.dp))
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = if (seats > 0) AppColors.Success else AppColors.Error, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 0 is treated as a list of attendance records.
                val record = items[index] as AttendanceRecord
                AttendanceRecordItem(record)
            }
        }
}
