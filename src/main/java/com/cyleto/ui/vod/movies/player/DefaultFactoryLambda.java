package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import helpers.ViewModelFactories;

import tf.a_2;

import uf.l_2;

public final class DefaultFactoryLambda extends l_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object d() {
        // Supplies the factory used if the view model is not yet in the store. It is called only
        // on first resolution.
        return ViewModelFactories.fromActivity(fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public DefaultFactoryLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
