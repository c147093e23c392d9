package com.onlinetv.publictv

import android.app.Application
import app.config.ApiConfig
import config.AppConfig
import config.AppInitializer
import dagger.hilt.android.HiltAndroidApp
import settings.AppSettings

/**
 * Sets the device id and the hidden keys (AppInitializer), then the platform (the app key) and
 * the version the login sends.
 */
@HiltAndroidApp(Application::class)
open class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer(this)
        ApiConfig.platform = AppSettings.appKey
        AppConfig.version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
