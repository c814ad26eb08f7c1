package com.teltara.studentapp.core.geofence

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.main.SessionRepository
import app.network.ApiClient
import com.teltara.studentapp.core.models.GeofenceEventRequest
import geofence.GeofenceManager
import java.util.concurrent.CancellationException

/**
 * Background worker to safely deliver geofence transition events to the backend.
 * Retries with exponential backoff when delivery fails.
 */
class GeofenceEventWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing library_id reads as 0 and is still posted.
        val libId = inputData.getInt("library_id", 0)
        val event = inputData.getString("event") ?: return Result.failure()
        
        val appContext = applicationContext
        // Instantiated before the shared token is read
        SessionRepository(appContext)
        val token = SessionRepository.authTokenState.value
        if (token == null) {
            // Without a session token, clear the registered geofences
            GeofenceManager.clearGeofences(appContext)
            return Result.failure()
        }

        return try {
            val response = ApiClient.api.postGeofenceEvent(
                "Bearer $token",
                GeofenceEventRequest(libId, event)
            )
            
            if (response.isSuccessful) {
                Result.success()
            } else if (response.code() == 403 || response.code() == 404) {
                // Forbidden or not found: remove this library's geofence
                GeofenceManager.removeLibraryGeofence(appContext, libId)
                Result.failure()
            } else if (response.code() == 401) {
                // Token rejected, don't retry
                Result.failure()
            } else {
                // Any other HTTP error, such as a 5xx, is retried with the backoff set when the
                // work was enqueued.
                Result.retry()
            }
        } catch (e: Exception) {
            // Cancellation must propagate so WorkManager can stop the worker instead of turning
            // the stop into a retry.
            if (e is CancellationException) throw e
            // Network and parsing failures are treated as transient.
            Result.retry()
        }
    }
}
