package com.cyleto.data.remote.di;

import com.cyleto.data.remote.network.retrofit.ResponseService;

import e.e_2;

import jf.a_2;

import zg.d0_2;

public final class RemoteModule_ProvideServiceApiFactory implements a_2<ResponseService> {
    private final a_2<d0_2.a_2> retrofitProvider;

    public RemoteModule_ProvideServiceApiFactory(a_2<d0_2.a_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideServiceApiFactory create(a_2<d0_2.a_2> retrofitProvider) {
        return new RemoteModule_ProvideServiceApiFactory(retrofitProvider);
    }

    public static ResponseService provideServiceApi(d0_2.a_2 retrofit) {
        ResponseService service = RemoteModule.INSTANCE.provideServiceApi(retrofit);
        e_2.i(service);
        return service;
    }

    @Override
    public ResponseService get() {
        // Each call takes a builder from retrofitProvider and makes a new client and proxy, so
        // repeated get() calls return distinct services.
        return provideServiceApi(retrofitProvider.get());
    }
}
