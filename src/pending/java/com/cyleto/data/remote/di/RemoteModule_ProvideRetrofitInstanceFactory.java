package com.cyleto.data.remote.di;

import e.e_2;

import jf.a_2;

import l7.i;

import zg.d0_2;

public final class RemoteModule_ProvideRetrofitInstanceFactory implements a_2<d0_2.a_2> {
    private final a_2<i> gsonProvider;

    public RemoteModule_ProvideRetrofitInstanceFactory(a_2<i> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static RemoteModule_ProvideRetrofitInstanceFactory create(a_2<i> gsonProvider) {
        return new RemoteModule_ProvideRetrofitInstanceFactory(gsonProvider);
    }

    public static d0_2.a_2 provideRetrofitInstance(i gson) {
        d0_2.a_2 builder = RemoteModule.INSTANCE.provideRetrofitInstance(gson);
        e_2.i(builder);
        return builder;
    }

    @Override
    public d0_2.a_2 get() {
        // Asks gsonProvider on every call, so each builder gets whatever instance that provider
        // hands out; nothing is cached here.
        return provideRetrofitInstance(gsonProvider.get());
    }
}
