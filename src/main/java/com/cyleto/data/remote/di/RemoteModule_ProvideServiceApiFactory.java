/*
 * Dagger factory for ResponseService: get() takes a Retrofit builder from the injected provider.
 * RemoteModule.provideServiceApi then builds a Retrofit from that builder and creates the service
 * proxy, which must not be null.
 */
package com.cyleto.data.remote.di;

import com.cyleto.data.remote.network.retrofit.ResponseService;

import dagger.internal.Preconditions;

import javax.inject.Provider;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideServiceApiFactory implements Factory<ResponseService> {
    private final Provider<Retrofit.Builder> retrofitProvider;

    public RemoteModule_ProvideServiceApiFactory(Provider<Retrofit.Builder> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideServiceApiFactory create(Provider<Retrofit.Builder> retrofitProvider) {
        return new RemoteModule_ProvideServiceApiFactory(retrofitProvider);
    }

    public static ResponseService provideServiceApi(Retrofit.Builder retrofit) {
        ResponseService service = RemoteModule.INSTANCE.provideServiceApi(retrofit);
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public ResponseService get() {
        // Each call builds a new Retrofit and a new proxy from whatever builder the provider
        // returns, so whether one service is shared depends on how this factory is scoped.
        return provideServiceApi(retrofitProvider.get());
    }
}
