/*
 * Supplies app-wide singletons to the SingletonComponent: the preferences DataStore in the file
 * "app", the Room database "shared.db", and the ResponseService built by chaining RemoteModule's
 * factories. AppBindings maps both StateHolder and DispatcherProvider onto IoStateHolder.
 */
package di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.ui.state.IoStateHolder
import com.cyleto.data.db.SharedDatabase
import app.ui.state.StateHolder
import com.cyleto.data.remote.di.RemoteModule_ProvideGsonInstanceFactory
import com.cyleto.data.remote.di.RemoteModule_ProvideRetrofitInstanceFactory
import com.cyleto.data.remote.di.RemoteModule_ProvideServiceApiFactory
import com.cyleto.data.remote.network.retrofit.ResponseService
import dagger.Binds
import dispatching.DispatcherProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import preferences.PreferenceDataStore

/**
 * App-wide objects: the preferences file, the server service (through RemoteModule's
 * factories) and the dispatchers.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun preferences(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStore(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("app") })

    /**
     * Room builds the database named "shared.db" on the application context. One instance is kept
     * for the whole app.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): SharedDatabase =
        Room.databaseBuilder(context, SharedDatabase::class.java, "shared.db").build()

    @Provides
    @Singleton
    fun responseService(): ResponseService = RemoteModule_ProvideServiceApiFactory.create(
        RemoteModule_ProvideRetrofitInstanceFactory.create(RemoteModule_ProvideGsonInstanceFactory.create())
    ).get()
}

@Module
@InstallIn(SingletonComponent::class)
interface AppBindings {
    @Binds
    fun stateHolder(holder: IoStateHolder): StateHolder

    /**
     * Both interfaces are bound to IoStateHolder. Whether they receive the same object depends on
     * IoStateHolder's own scope.
     */
    @Binds
    fun dispatcherProvider(holder: IoStateHolder): DispatcherProvider
}
