package app.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flow that passes each upstream value through the mapping selected by [mode]. */
class PreferenceFlow(private val upstream: Flow<Any?>, private val mode: Int) : Flow<Any?> {
   override suspend fun collect(collector: FlowCollector<Any?>) {
      // Modes 0-3 each read one session key; PreferenceFlowMapper maps the other modes too.
      when (mode) {
         0 -> upstream.collect(PreferenceFlowMapper(collector, 0))
         1 -> upstream.collect(PreferenceFlowMapper(collector, 1))
         2 -> upstream.collect(PreferenceFlowMapper(collector, 2))
         3 -> upstream.collect(PreferenceFlowMapper(collector, 3))
         else -> upstream.collect(PreferenceFlowMapper(collector, mode))
      }
   }
}
