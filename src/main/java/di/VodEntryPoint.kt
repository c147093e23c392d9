package di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import datastore.DataStore
import datastore.SettingsDataStore

/** What the VOD list bases take from Hilt for screens that are no entry points themselves. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface VodEntryPoint {
    fun dataStore(): DataStore
    fun settings(): SettingsDataStore
}
