/*
 * Handles Firebase Cloud Messaging. A config-updated data message schedules a unique background
 * config refresh and stops there. Any other message that has a title becomes a high-priority
 * notification, and tapping it opens MainActivity with the push type and id as extras. New tokens
 * are sent to the backend together with the stored user id.
 */
package com.teltara.studentapp.push

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.main.SessionRepository
import app.network.ApiClient
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.MainActivity
import com.teltara.studentapp.R
import com.teltara.studentapp.core.config.ConfigRefreshWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BmlMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Remote config push — refresh config in background.
        if (message.data["type"] == "config_updated") {
            // runCatching swallows any WorkManager failure. REPLACE means a second push cancels a
            // pending refresh and enqueues a new one.
            runCatching {
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    "config-refresh-now",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<ConfigRefreshWorker>()
                        .setConstraints(ConfigRefreshWorker.constraints)
                        .build(),
                )
            }
            return
        }

        // The notification payload wins over data fields. A message with no title in either place
        // is dropped without showing anything.
        val title = message.notification?.title ?: message.data["title"] ?: return
        val body = message.notification?.body ?: message.data["body"] ?: ""
        val type = message.data["type"] ?: "general"
        val id = message.data["id"] ?: ""

        // Channel by type
        val channelId = if (type == "booking") "bml_bookings"
        else "bml_general"

        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top, which receives
            // the extras through onNewIntent.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("push_type", type)
            putExtra("push_id", id)
        }
        // A time-based request code keeps PendingIntents from different pushes apart, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier push's extras. toInt truncates the
        // millisecond value, which only needs to differ between pushes.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // Android 13+ check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return

        NotificationManagerCompat.from(this).run {
            // The id is time-based as well, so each push adds a new notification instead of
            // replacing the previous one.
            val uniqueId = System.currentTimeMillis().toInt()
            notify(uniqueId, notification)
        }
    }

    override fun onNewToken(token: String) {
        val session = SessionRepository(applicationContext)
        // runBlocking holds the calling thread until the first stored user id arrives. With no
        // stored user, the token is not registered.
        val userId = runBlocking { session.userIdFlow.first() } ?: return
        // The registration runs in a new IO scope that is not tied to the service, so it continues
        // after onNewToken returns.
        CoroutineScope(Dispatchers.IO).launch {
            DeviceTokenApi(ApiClient.api).register(
                RegisterDeviceTokenRequest(
                    userId = userId,
                    token = token,
                    platform = "android",
                    appVersion = BuildConfig.VERSION_NAME,
                ),
            )
        }
    }
}
