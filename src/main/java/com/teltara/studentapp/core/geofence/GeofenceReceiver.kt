/*
 * Turns geofence enter and exit broadcasts into background delivery jobs. Each triggering
 * geofence's request ID is parsed into a library ID, and one network-constrained
 * GeofenceEventWorker request is enqueued per library under a unique per-library name. Error
 * events and other transition types are dropped.
 */
package com.teltara.studentapp.core.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import java.util.concurrent.TimeUnit

class GeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val event = GeofencingEvent.fromIntent(intent) ?: return
        if (event.hasError()) {
            return
        }

        val transition = event.geofenceTransition
        // Any other transition, such as dwell, returns without scheduling work.
        val eventType = when (transition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
            else -> return
        }

        val triggeredIds = event.triggeringGeofences ?: emptyList()
        // "lib_12" becomes 12; an ID without the prefix, like "12", also parses, while "lib_x"
        // gives null and is skipped.
        val libraryIds = triggeredIds.mapNotNull { geofence ->
            geofence.requestId.removePrefix("lib_").toIntOrNull()
        }

        libraryIds.forEach { libId ->
            val inputData = workDataOf(
                "library_id" to libId,
                "event" to eventType
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<GeofenceEventWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()

            // APPEND_OR_REPLACE chains a new event after pending work for the same library,
            // keeping enter/exit order; a failed or cancelled chain is replaced instead.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "geofence_$libId",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
        }
    }
}
