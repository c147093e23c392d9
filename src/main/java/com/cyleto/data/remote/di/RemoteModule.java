/*
 * Builds the networking stack in three steps that the Dagger factories chain together. It makes a
 * Gson for JSON, then a Retrofit builder that uses that Gson and the OkHttp client from
 * OkHttpClientProvider, then a ResponseService proxy built from that builder. Each call creates a
 * new Gson, builder or Retrofit.
 */
package com.cyleto.data.remote.di;

import retrofit2.converter.gson.GsonConverterFactory;

import com.cyleto.data.remote.network.okhttp.OkHttpClientProvider;
import com.cyleto.data.remote.network.retrofit.ResponseService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;


import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;


import com.google.gson.GsonBuilder;
import retrofit2.Retrofit;

public final class RemoteModule {
    public static final RemoteModule INSTANCE = new RemoteModule();

    /**
     * Returns a Gson whose settings match Gson's defaults. JSON keys equal Java field names and
     * longs are written as numbers. Numbers read into Object become Double, so 5 reads as 5.0, and
     * numbers read into Number fields are parsed lazily.
     */
    public final Gson provideGsonInstance() {
        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        ToNumberPolicy objectNumberPolicy = ToNumberPolicy.DOUBLE;
        ToNumberPolicy numberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        return new GsonBuilder().setFieldNamingPolicy(namingPolicy).setLongSerializationPolicy(longPolicy)
                .setObjectToNumberStrategy(objectNumberPolicy).setNumberToNumberStrategy(numberPolicy).create();
    }

    public final Retrofit.Builder provideRetrofitInstance(Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        // No path is set, so the built URL has the single path segment "" (path "/"), which the
        // trailing-slash check below accepts.
        urlBuilder.scheme("http").host("localhost");
        HttpUrl baseUrl = urlBuilder.build();
        List<String> pathSegments = baseUrl.pathSegments();
        // The base URL must end with an empty path segment, i.e. a trailing slash
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder.baseUrl(baseUrl);
        // A null client fails here with NullPointerException before the builder gets a client.
        OkHttpClient okHttpClient = OkHttpClientProvider.INSTANCE.getOkHttpClient();
        if (okHttpClient == null) {
            throw new NullPointerException("client == null");
        }
        builder.client(okHttpClient);
        // Added to the builder; Retrofit places these after its built-in converters and before the
        // platform defaults.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder;
    }

    /**
     * Every call builds a fresh Retrofit from the given builder, so the builder must already hold
     * the base URL and converter that provideRetrofitInstance sets.
     */
    public final ResponseService provideServiceApi(Retrofit.Builder retrofit) {
        // build() rejects a builder without a base URL ("Base URL required.") and adds the
        // platform call adapters and converters after the ones the builder holds.
        Retrofit client = retrofit.build();
        // Both checks run on the fixed ResponseService type, so they throw
        // IllegalArgumentException only if that interface is turned into a class or made to extend
        // another interface.
        if (!ResponseService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ResponseService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // The service is a dynamic proxy that dispatches its calls through the built client
        Object service = client.create(ResponseService.class);
        return (ResponseService) service;
    }

    private RemoteModule() {}
}
