/*
 * A composable that renders a membership's content by showing only its auto-attendance section.
 */
package app.membership.ui

import androidx.compose.runtime.Composable
import com.teltara.studentapp.core.models.Membership

@Composable
fun MembershipContentLambda(
        membership: Membership

    ){

        AutoAttendanceSection(membership)
    }
