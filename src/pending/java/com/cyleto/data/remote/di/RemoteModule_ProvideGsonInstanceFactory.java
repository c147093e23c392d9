package com.cyleto.data.remote.di;

import e.e_2;

import jf.a_2;

import l7.i;

public final class RemoteModule_ProvideGsonInstanceFactory implements a_2<i> {
    /**
     * Always returns the one holder instance, created when InstanceHolder is first initialized.
     */
    public static RemoteModule_ProvideGsonInstanceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static i provideGsonInstance() {
        i gson = RemoteModule.INSTANCE.provideGsonInstance();
        e_2.i(gson);
        return gson;
    }

    /**
     * Builds a new object on every call; nothing is cached here.
     */
    @Override
    public i get() {
        return provideGsonInstance();
    }

    public static final class InstanceHolder {
        private static final RemoteModule_ProvideGsonInstanceFactory INSTANCE = new RemoteModule_ProvideGsonInstanceFactory();

        private InstanceHolder() {}
    }
}
