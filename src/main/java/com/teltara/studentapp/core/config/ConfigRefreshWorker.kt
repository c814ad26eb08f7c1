package com.teltara.studentapp.core.config

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.config.RemoteConfigRepository

/**
 * WorkManager Worker for background refresh of remote configuration.
 */
class ConfigRefreshWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    
    /**
     * Always reports success once refresh returns, so WorkManager never retries this work.
     */
    override suspend fun doWork(): Result {
        // Perform the refresh
        RemoteConfigRepository.refresh(force = false)
        
        return Result.success()
    }
    
    /**
     * Refresh needs a network; requests for this worker should be built with these constraints.
     */
    companion object {
        // Constraints for the work request
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}
