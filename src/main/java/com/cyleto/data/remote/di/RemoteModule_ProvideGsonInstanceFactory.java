/*
 * Dagger factory that hands out the Gson from RemoteModule.provideGsonInstance and checks that it
 * is non-null. create() returns one shared factory kept in a holder class, and each get() builds a
 * new Gson.
 */
package com.cyleto.data.remote.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.google.gson.Gson;

public final class RemoteModule_ProvideGsonInstanceFactory implements Factory<Gson> {
    public static RemoteModule_ProvideGsonInstanceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Gson provideGsonInstance() {
        Gson gson = RemoteModule.INSTANCE.provideGsonInstance();
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }

    @Override
    public Gson get() {
        return provideGsonInstance();
    }

    public static final class InstanceHolder {
        private static final RemoteModule_ProvideGsonInstanceFactory INSTANCE = new RemoteModule_ProvideGsonInstanceFactory();

        private InstanceHolder() {}
    }
}
