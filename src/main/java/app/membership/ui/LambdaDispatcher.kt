package app.membership.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.compose.ui.layout.Placeable
import com.teltara.studentapp.core.models.Booking
import com.teltara.studentapp.core.models.Library
import com.teltara.studentapp.core.models.Membership

/**
 * A single [Function1] shared by several small lambdas.
 * [kind] selects the behaviour:
 * 0, 1, 2, 4 – id of a membership, booking or library
 * 3 – word with its first character in upper case
 * 6 – 17 – navigation pop-up options
 */
class LambdaDispatcher(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type its kind expects, so passing another type throws
     * ClassCastException. Kinds 0 to 4 return a value and kinds 5 to 18 return Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (p1 as Membership).id }
        1 -> { (p1 as Booking).id }
        2 -> { (p1 as Booking).id }
        3 -> { (p1 as String).replaceFirstChar { it.uppercase() } }
        4 -> { (p1 as Library).id }
        5 -> { p1 as String; Unit }
        // The nested dispatcher's kind is paired with the route: 7 for splash, 10 or 11 for
        // city_picker, 13 for login, 17 for signup and 16 for main.
        6 -> { (p1 as NavOptionsBuilder).popUpTo("splash") { LambdaDispatcher(7)(this) }; Unit }
        7 -> { (p1 as PopUpToBuilder).inclusive = true; Unit }
        8 -> { (p1 as NavOptionsBuilder).popUpTo("city_picker") { LambdaDispatcher(10)(this) }; Unit }
        9 -> { (p1 as NavOptionsBuilder).popUpTo("city_picker") { LambdaDispatcher(11)(this) }; Unit }
        10 -> { (p1 as PopUpToBuilder).inclusive = true; Unit }
        11 -> { (p1 as PopUpToBuilder).inclusive = true; Unit }
        12 -> { (p1 as NavOptionsBuilder).popUpTo("login") { LambdaDispatcher(13)(this) }; Unit }
        13 -> { (p1 as PopUpToBuilder).inclusive = true; Unit }
        14 -> { (p1 as NavOptionsBuilder).popUpTo("signup") { LambdaDispatcher(17)(this) }; Unit }
        15 -> { (p1 as NavOptionsBuilder).popUpTo("main") { LambdaDispatcher(16)(this) }; Unit }
        // Kind 16 is the only branch that sets the flag to false. Every other PopUpToBuilder branch sets it
        // to true.
        16 -> { (p1 as PopUpToBuilder).inclusive = false; Unit }
        17 -> { (p1 as PopUpToBuilder).inclusive = true; Unit }
        18 -> { p1 as Placeable.PlacementScope?; Unit }
        else -> p1
    }
}
