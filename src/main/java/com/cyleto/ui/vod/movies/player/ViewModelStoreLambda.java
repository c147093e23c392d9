package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import helpers.ViewModelStores;

import tf.a_2;

import uf.l_2;

public final class ViewModelStoreLambda extends l_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object d() {
        // Supplies the ViewModelStore to the lazy view model. It is called only when the view
        // model is first resolved.
        return ViewModelStores.fromActivity(fragment, "requireActivity().viewModelStore");
    }

    public ViewModelStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
