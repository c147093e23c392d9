package com.cyleto.ui.vod.movies.player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tf.a_2;

import uf.l_2;

public final class ArgumentsLambda extends l_2 implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object d() {
        // The bundle is read on every call. A fragment without arguments throws
        // IllegalStateException with the fragment named in the message.
        Bundle bundle = fragment.k_4;
        if (bundle != null)
            return bundle;
        throw new IllegalStateException(android.support.v4.media.a_2.a("Fragment ").append(fragment).append(" has null arguments").toString());
    }

    public ArgumentsLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
