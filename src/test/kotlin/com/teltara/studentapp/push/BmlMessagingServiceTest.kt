/*
 * Drives BmlMessagingService on a Robolectric-built service by calling its callbacks directly.
 * Data-only RemoteMessages go through onMessageReceived; the checks then look at WorkManager's
 * unique work and the shadow NotificationManager. The token test first signs in against the local
 * BackendServer. It then polls the backend until the new token can be unregistered under that
 * session.
 */
package com.teltara.studentapp.push

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.network.ApiClient
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The push service: a config push refreshes the config, other pushes notify, a new token is registered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BmlMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds a data-only message from string pairs put into a Bundle.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /**
     * create() runs the service's onCreate before the instance is returned.
     */
    private fun service() = Robolectric.buildService(BmlMessagingService::class.java).create().get()

    @Test
    fun aConfigPushEnqueuesTheRefreshAndOtherPushesNotifyOnTheirChannel() {
        // Work enqueued by the service is recorded in the test WorkManager and is not run.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The grant comes before any push, so posting is not held back by a missing runtime
        // permission.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = service()

        service.onMessageReceived(message("type" to "config_updated"))
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("config-refresh-now").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // A typed booking push with id, title and body, then an untyped push with only a title;
        // the test expects them on different channels.
        service.onMessageReceived(message("type" to "booking", "id" to "7", "title" to "Seat booked", "body" to "A-12"))
        service.onMessageReceived(message("title" to "Fees due"))
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Comparing a set checks that both channels appear, not how many notifications were
        // posted.
        assertEquals(setOf("bml_bookings", "bml_general"), shown.map { it.channelId }.toSet())
        // The shadow exposes the Intent saved in the booking notification's content PendingIntent,
        // so its extras can be read.
        val opens = shadowOf(shown.single { it.channelId == "bml_bookings" }.contentIntent).savedIntent
        assertEquals("booking", opens.getStringExtra("push_type"))
        assertEquals("7", opens.getStringExtra("push_id"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() = runBlocking {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        SoftwareAndroidKeyStore.install()
        val token = ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token
        SessionRepository(context).saveUserSession(token, "Student", 1)

        // onNewToken is not assumed to have finished registering when it returns, hence the
        // polling below.
        service().onNewToken("fcm-token-1")
        // The backend only lets the owner of a registered device remove it.
        var removed = false
        // Up to 50 tries at 100 ms each, about 5 seconds; it stops trying after the first
        // successful removal.
        repeat(50) { if (!removed) { Thread.sleep(100); removed = ApiClient.api.unregisterDevice("Bearer $token", "fcm-token-1").isSuccessful } }
        assertTrue(removed)
    }
}
