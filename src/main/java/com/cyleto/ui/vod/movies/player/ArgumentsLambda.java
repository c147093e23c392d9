/*
 * A zero-argument function that reads the fragment's argument Bundle on each call. When there are
 * no arguments it throws IllegalStateException naming the fragment, so a missing argument fails at
 * once rather than yielding null.
 */
package com.cyleto.ui.vod.movies.player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArgumentsLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        Bundle bundle = fragment.getArguments();
        if (bundle != null)
            return bundle;
        throw new IllegalStateException(new StringBuilder("Fragment ").append(fragment).append(" has null arguments").toString());
    }

    public ArgumentsLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
