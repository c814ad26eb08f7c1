/*
 * Packs many small callbacks into one (Any?) -> Any? class: caseIndex selects the behavior, holder
 * and payload are the values captured for it, and invoke's argument supplies the per-call input.
 * Cases 0 to 4 do handler, navigation and lifecycle chores: removing a posted Runnable, setting
 * navigation options, registering dispose actions and cancelling work. Every other index looks up
 * payload's element at the index given by the argument and passes it to holder as a callback; even
 * indexes 6 through 28 then return a fixed string instead of the callback's result.
 */
package app.compat

import kotlinx.coroutines.Job
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator

import android.os.CancellationSignal

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner

/**
 * Both captured fields are untyped, so a holder or payload that does not match what the chosen
 * case casts it to is only detected when invoke runs, as a ClassCastException.
 */
class MainThreadLambda(@JvmField val caseIndex: Int, @JvmField val holder: Any?, @JvmField val payload: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Removes only pending posts of this exact Runnable instance from the holder's
            // handler; the argument is ignored and the result is Unit.
            0 -> {
                (holder as MainHandlerHolder).handler.removeCallbacks(payload as Runnable)
                Unit
            }
            // The argument must be a NavOptionsBuilder; holder is the target destination and
            // payload the controller, which is only read when that destination is a graph.
            1 -> {
                val builder = value as NavOptionsBuilder
                // Both animations are zeroed before the NavGraph check, so they hold 0 even when the
                // loop below returns early.
                builder.anim {
                    enter = 0
                    exit = 0 }
                val destination = holder as NavDestination
                // A plain destination leaves the builder with just the zeroed animations.
                if (destination is NavGraph) {
                    NavDestination.Companion
                    val navController = payload as NavController
                    // Nothing more to set when the current entry already lies in this hierarchy.
                    for (node in destination.hierarchy) {
                        // When the back stack is empty or the current destination has no parent,
                        // the right side is null and never equals a hierarchy node, so the loop
                        // falls through to popUpTo.
                        if (node == navController.currentBackStackEntry?.destination?.parent) return Unit
                    }
                    // Reached only when no node in the hierarchy matches. Reading navController.graph
                    // throws IllegalStateException when no graph is set.
                    NavGraph.Companion
                    // Pops back to the root graph's start destination, keeping it on the stack and
                    // saving the state of the popped entries; with a stack of start, A, B, both A
                    // and B are popped.
                    builder.popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                        saveState = true }
                }
                Unit
            }
            // holder must be a NavHostController even though it is typed as NavController, or the
            // cast throws. The owner is set when the effect starts, and the result is the
            // DisposableEffectResult returned by onDispose.
            2 -> {
                val scope = value as DisposableEffectScope
                val navController = holder as NavController
                val owner = payload as LifecycleOwner
                (navController as NavHostController).setLifecycleOwner(owner)
                scope.onDispose {
                }
            }
            3 -> {
                // The cast makes any argument other than a DisposableEffectScope throw. On dispose
                // every visible entry's transition is marked complete.
                value as DisposableEffectScope
                // State.value is read when disposal happens, so the entries completed are those in
                // the list at that moment, not at registration; payload is cast once per entry.
                value.onDispose { (holder as State<List<*>>).value.forEach { (payload as ComposeNavigator).onTransitionComplete(it as NavBackStackEntry) } }
            }
            // The signal is cancelled before the job, and the job gets no cause; the argument is
            // ignored.
            4 -> {
                (holder as CancellationSignal).cancel()
                (payload as Job).cancel(null)
                Unit
            }
            // The argument is converted with toInt, so a fractional index truncates, e.g. 2.9
            // selects element 2, and an index outside 0 until size throws
            // IndexOutOfBoundsException. The callback's return value becomes the result.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            // Same lookup as case 5, but the callback's result is dropped and the literal below is
            // returned; the callback still runs first, so its side effects happen before the
            // string comes back.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "nearby_chip"
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "lib_chip"
            }
            // With payload listOf("x", "y") and an argument of 1, the callback receives "y" and
            // invoke returns whatever it returns.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            // The returned string does not depend on the argument or the element; only the
            // callback sees which element was chosen.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "search_result"
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "city"
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "category_chip"
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "rail_card"
            }
            // Unlike the List cases, payload must be a java.util.ArrayList; a read-only list from
            // listOf, which is backed by a different class, fails the cast before any element is
            // read.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as ArrayList<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            // Same ArrayList requirement as case 17, with the callback result replaced by the
            // string below.
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as ArrayList<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "library_row"
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "city_chip"
            }
            // Cases 21 and 22 repeat the ArrayList pair 17 and 18, including the same returned
            // string in 22.
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as ArrayList<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as ArrayList<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "library_row"
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "offer"
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "tag"
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
            // Last case with a fixed string; the value returned is the literal even when the
            // callback returns null.
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
                "shift"
            }
            else -> {
                // Any caseIndex not listed, including negatives and values above 28, takes this
                // path and behaves like the odd cases from 5 to 27, returning the callback's
                // result.
                @Suppress("UNCHECKED_CAST")
                val callback = holder as (Any?) -> Any?;
                with(payload as List<*>) {
                    val item = get((value as Number).toInt());
                    (callback.invoke(item))
                }
            }
        }
    }
}
