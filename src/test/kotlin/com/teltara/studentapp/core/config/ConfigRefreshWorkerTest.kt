package com.teltara.studentapp.core.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import app.config.AppConfig
import app.config.Maintenance
import app.config.RemoteConfigRepository
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The periodic config refresh as WorkManager runs it in the started app, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConfigRefreshWorkerTest {

    @Test
    fun theRefreshLiftsMaintenanceTheServerEnded() = runBlocking {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        RemoteConfigRepository.currentConfig.value = AppConfig(maintenance = Maintenance(true, "Server upgrade chal raha hai"))
        val context = ApplicationProvider.getApplicationContext<Context>()

        assertEquals(Result.success(), TestListenableWorkerBuilder<ConfigRefreshWorker>(context).build().doWork())
        assertEquals(2, RemoteConfigRepository.config.value.version)
        assertFalse(RemoteConfigRepository.config.value.maintenance.enabled)
    }

    /** A fresh process: the app's start brings WorkManager up itself and schedules the 12-hour refresh. */
    @Test
    @LazyApplication(LazyLoad.ON)
    fun theStartedAppSchedulesThePeriodicRefresh() {
        // WorkManager's instance is process-wide: drop the one an earlier test's app left, then start the app.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
            .getWorkInfosForUniqueWork("config-refresh-periodic").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
