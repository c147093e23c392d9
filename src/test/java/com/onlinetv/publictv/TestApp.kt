package com.onlinetv.publictv

import android.provider.Settings

/**
 * Robolectric's stand-in device has no Android id; give it one before the app reads it.
 * Robolectric uses this class in place of App (Test + the application's name).
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5E:A1:C0:FF:EE:42")
        super.onCreate()
    }
}
