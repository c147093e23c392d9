/*
 * A zero-argument function that, each time it runs, gets a view model store from
 * ViewModelStores.fromActivity, passing the fragment and a label naming the activity's store.
 */
package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import helpers.ViewModelStores;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return ViewModelStores.fromActivity(fragment, "requireActivity().viewModelStore");
    }

    public ViewModelStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
