/*
 * Dagger factory for the Retrofit builder: get() pulls a Gson from the injected provider, passes
 * it to RemoteModule.provideRetrofitInstance and rejects a null result. Unlike the Gson factory,
 * create() makes a new factory for each provider it is given.
 */
package com.cyleto.data.remote.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import dagger.internal.Factory;

public final class RemoteModule_ProvideRetrofitInstanceFactory implements Factory<Retrofit.Builder> {
    private final Provider<Gson> gsonProvider;

    public RemoteModule_ProvideRetrofitInstanceFactory(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static RemoteModule_ProvideRetrofitInstanceFactory create(Provider<Gson> gsonProvider) {
        return new RemoteModule_ProvideRetrofitInstanceFactory(gsonProvider);
    }

    public static Retrofit.Builder provideRetrofitInstance(Gson gson) {
        Retrofit.Builder builder = RemoteModule.INSTANCE.provideRetrofitInstance(gson);
        Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    @Override
    public Retrofit.Builder get() {
        // Each call asks the provider for a Gson and returns a new builder.
        return provideRetrofitInstance(gsonProvider.get());
    }
}
