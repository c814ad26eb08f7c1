package com.teltara.studentapp

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import app.cache.CacheStore

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.teltara.studentapp.core.config.ConfigRefreshWorker
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import app.config.AppConfig
import app.config.AppConfigParser
import app.config.RemoteConfigRepository as RemoteConfig

import di.AppComponent

import java.io.File
import java.util.concurrent.TimeUnit

import app.network.AppState
import network.NetworkCallback

// BmlApplication holds no business logic. It builds the appComponent,
// feeds the network flag, and bootstraps the offline cache and remote config.
class BmlApplication : Application(), ImageLoaderFactory, Configuration.Provider {

    lateinit var appComponent: AppComponent
    val citiesRepository by lazy { app.data.CitiesRepository(this) }

    override fun onCreate() {
        super.onCreate()

        // Crashlytics — explicitly enabled.
        runCatching { FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true) }

        appComponent = AppComponent(this)

        // Network connectivity flag.
        val cm = getSystemService(ConnectivityManager::class.java)
        cm?.let { manager ->
            val network = manager.activeNetwork
            val caps = network?.let { manager.getNetworkCapabilities(it) }
            // Online means the network both claims internet and has passed validation, so a
            // network still being validated, or stuck behind a sign-in portal, is treated as
            // offline.
            val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Seeded from a one-off snapshot before the callback is registered, so the flag holds
            // a value even before the first callback fires.
            AppState.onlineFlag.value = hasInternet
            // If registration fails, the flag stays at this startup snapshot.
            runCatching { manager.registerDefaultNetworkCallback(NetworkCallback()) }
        }

        // Offline cache database — one Room instance for the whole process,
        // constructed in the composition root so the cache is testable.
        if (CacheStore.database == null) {
            // A schema change with no migration wipes the cache instead of failing to open; only
            // cached data is lost.
            CacheStore.database = Room.databaseBuilder(
                applicationContext, OfflineDatabase::class.java, "offline_cache.db",
            ).fallbackToDestructiveMigration().build()
        }

        // Remote config — boot from the last-good cached config file, or the
        // bundled default if the cached file is missing or unreadable.
        RemoteConfig.appContext = applicationContext
        val configFile = File(RemoteConfig.appContext.filesDir, "config.json")
        val cachedConfig = if (configFile.exists()) {
            runCatching { AppConfigParser.parse(configFile.readText()) }
                .onFailure {
                    Log.w("RemoteConfig", "cached config unreadable, using bundled default", it)
                    // Deleting the unreadable file stops every later start from failing on it
                    // again, until a refresh writes a new one.
                    configFile.delete()
                }
                .getOrNull()
        } else {
            null
        }
        // Order is cached file, then bundled asset, then the AppConfig() defaults, so current
        // always gets a value.
        RemoteConfig.currentConfig.value = cachedConfig ?: runCatching {
            val json = RemoteConfig.appContext.assets.open("default_config.json")
                .bufferedReader()
                .use { it.readText() }
            AppConfigParser.parse(json)
        }.getOrElse {
            Log.w("RemoteConfig", "bundled default unreadable", it)
            AppConfig()
        }

        // Periodic remote-config refresh.
        runCatching {
            val workManager = WorkManager.getInstance(this)
            val request = PeriodicWorkRequestBuilder<ConfigRefreshWorker>(12, TimeUnit.HOURS)
                .setConstraints(ConfigRefreshWorker.constraints)
                .build()
            // KEEP leaves an already-scheduled job alone, so relaunching the app does not restart
            // the 12-hour period.
            workManager.enqueueUniquePeriodicWork(
                "config-refresh-periodic", ExistingPeriodicWorkPolicy.KEEP, request,
            )
        }

        // Push topic subscription; failure must never crash startup.
        runCatching { FirebaseMessaging.getInstance().subscribeToTopic("all") }
    }

    // WorkManager starts on its first use (no startup provider in this manifest), with its defaults.
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Memory cache may use up to 25% of the app's available memory. Images are cached on disk
     * whatever the server's cache headers say.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .crossfade(true)
        .memoryCache {
            MemoryCache.Builder(this)
                .maxSizePercent(0.25)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .build()
        }
        .respectCacheHeaders(false)
        .build()
}
