package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import tf.a_2;

import uf.l_2;

public final class ActivityStoreLambda extends l_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object d() {
        // Called by the lazy view model when it is first resolved.
        return fragment.b0().k();
    }

    public ActivityStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
