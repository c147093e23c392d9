/*
 * A zero-argument function that, each time it runs, gets a view model factory from
 * ViewModelFactories.fromActivity, passing the fragment and a label naming the activity's default
 * factory.
 */
package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import helpers.ViewModelFactories;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return ViewModelFactories.fromActivity(fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public DefaultFactoryLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
