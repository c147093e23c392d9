package com.cyleto.data.remote.di;

import ah.a_2;

import com.cyleto.data.remote.network.okhttp.OkHttpClientProvider;
import com.cyleto.data.remote.network.retrofit.ResponseService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import l7.b_2;
import l7.i;
import l7.u_2;
import l7.v_2;

import n7.h_2;

import ng.s_2;
import ng.w_2;

import r7.d_2;

import zg.c0_2;
import zg.d0_2;

public final class RemoteModule {
    public static final RemoteModule INSTANCE = new RemoteModule();

    /**
     * Both factory lists start empty, so allFactories stays empty and capacity works out to 0 + 0
     * + 3 = 3.
     */
    public final i provideGsonInstance() {
        h_2 excluder = h_2.h;
        u_2 longPolicy = u_2.DEFAULT;
        b_2 namingPolicy = b_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        v_2 objectNumberPolicy = v_2.DOUBLE;
        v_2 numberPolicy = v_2.LAZILY_PARSED_NUMBER;
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean sqlTypesSupported = d_2.a;
        return new i(excluder, namingPolicy, instanceCreators, true, true, longPolicy, factories, hierarchyFactories,
                allFactories, objectNumberPolicy, numberPolicy);
    }

    public final d0_2.a_2 provideRetrofitInstance(i gson) {
        d0_2.a_2 builder = new d0_2.a_2();
        s_2.a_2 urlBuilder = new s_2.a_2();
        // Keep the trailing slash: the check below throws without one.
        urlBuilder.c(null, "http://localhost/");
        s_2 baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.f;
        // The base URL must end with an empty path segment, i.e. a trailing slash
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder.c = baseUrl;
        // A null client is rejected here, so builders from this method always carry a client in b.
        w_2 okHttpClient = OkHttpClientProvider.INSTANCE.getOkHttpClient();
        if (okHttpClient == null) {
            throw new NullPointerException("client == null");
        }
        builder.b = okHttpClient;
        // Added to builder.d; provideServiceApi places these after zg.a_2 and before the entries
        // from retrofit.a.c().
        a_2 converterFactory = new a_2(gson);
        builder.d.add(converterFactory);
        return builder;
    }

    public final ResponseService provideServiceApi(d0_2.a_2 retrofit) {
        if (retrofit.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        ng.d_2.a_2 configuredCallFactory = retrofit.b;
        // Only reached for builders not made by provideRetrofitInstance, which always sets b.
        ng.d_2.a_2 callFactory = configuredCallFactory == null ? new w_2() : configuredCallFactory;
        Executor executor = retrofit.a.b();
        ArrayList adapterFactories = retrofit.e;
        // Copied first so that adding the executor-based defaults leaves the builder's own list e
        // unchanged; added factories come before the defaults.
        ArrayList callAdapterFactories = new ArrayList<>(adapterFactories);
        callAdapterFactories.addAll(retrofit.a.a(executor));
        // One slot for zg.a_2, one per added converter, plus retrofit.a.d(); with the single
        // factory from provideRetrofitInstance that is 2 + retrofit.a.d().
        int builtInCount = retrofit.d.size() + 1;
        int capacity = retrofit.a.d() + builtInCount;
        ArrayList converterFactories = new ArrayList<>(capacity);
        converterFactories.add(new zg.a_2());
        converterFactories.addAll(retrofit.d);
        converterFactories.addAll(retrofit.a.c());
        s_2 baseUrl = retrofit.c;
        // The client gets read-only copies, so later changes to the builder's lists do not reach
        // it.
        List unmodifiableConverterFactories = Collections.unmodifiableList(converterFactories);
        List unmodifiableCallAdapterFactories = Collections.unmodifiableList(callAdapterFactories);
        d0_2 client = new d0_2(callFactory, baseUrl, unmodifiableConverterFactories, unmodifiableCallAdapterFactories);
        // The proxy can only implement interfaces; the second check further limits ResponseService
        // to one that extends no other interface.
        if (!ResponseService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ResponseService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // The service is a dynamic proxy that dispatches its calls through the built client
        Object service = Proxy.newProxyInstance(ResponseService.class.getClassLoader(),
                new Class[]{ResponseService.class}, new c0_2(client));
        return (ResponseService) service;
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RemoteModule() {}
}
