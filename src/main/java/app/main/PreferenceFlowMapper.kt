package app.main

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.datastore.preferences.core.Preferences
import app.ui.cities.CityOrderComparator
import coil.size.Dimension
import com.teltara.studentapp.core.models.CityListItem
import com.teltara.studentapp.core.models.CityWithLibraries
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

/**
 * Collector that maps each value according to [mode] before passing it to [downstream]:
 * 0-3 read a session key, 4 drops nulls, 5 picks the top cities, 6 maps a [Size]
 * and any other mode maps [Constraints].
 */
class PreferenceFlowMapper(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
   override suspend fun emit(value: Any?) {
      // Used for any side that is infinite or unbounded in mode 6 and in the Constraints mode.
      val unbounded = Dimension.Undefined
      when (mode) {
         // Modes 0-3 assume the upstream value is Preferences, so any other type throws
         // ClassCastException. A key that is absent is emitted as null.
         0 -> downstream.emit((value as Preferences)[SessionRepository.userNameKey])
         1 -> downstream.emit((value as Preferences)[SessionRepository.userIdKey])
         2 -> downstream.emit((value as Preferences)[SessionRepository.selectedCityKey])
         3 -> downstream.emit((value as Preferences)[SessionRepository.selectedAreaKey])
         4 -> {
            if (value != null) {
               downstream.emit(value)
            }
         }
         5 -> {
            // Cities with zero libraries are dropped before sorting, and at most 20 are kept. For
            // example, 35 cities with 5 empty ones yield the first 20 of the 30 that remain.
            val cities = (value as List<CityListItem>)
               .filter { it.libraries > 0 }
               .sortedWith(CityOrderComparator(0))
               .take(20)
               .map { CityWithLibraries(it.name, it.state, it.libraries) }
            downstream.emit(cities)
         }
         6 -> {
            val size = value as Size
            var dimensions: coil.size.Size? = null
            if (size == Size.Unspecified) {
               dimensions = coil.size.Size.ORIGINAL
            } else if (size.width >= 0.5f && size.height >= 0.5f) {
               val width = if (size.width.isFinite()) Dimension(size.width.roundToInt()) else unbounded
               val height = if (size.height.isFinite()) Dimension(size.height.roundToInt()) else unbounded
               dimensions = coil.size.Size(width, height)
            }

            if (dimensions != null) {
               downstream.emit(dimensions)
            }
         }
         else -> {
            val constraints = value as Constraints
            var dimensions: coil.size.Size? = null
            // Zero constraints emit nothing. Only bounded sides use maxWidth or maxHeight.
            if (!constraints.isZero) {
               val width = if (constraints.hasBoundedWidth) Dimension(constraints.maxWidth) else unbounded
               val height = if (constraints.hasBoundedHeight) Dimension(constraints.maxHeight) else unbounded
               dimensions = coil.size.Size(width, height)
            }

            if (dimensions != null) {
               downstream.emit(dimensions)
            }
         }
      }
   }
}
