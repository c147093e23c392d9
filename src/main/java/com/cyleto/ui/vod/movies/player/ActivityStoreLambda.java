/*
 * A zero-argument function that supplies the creation extras of the fragment's host activity;
 * requireActivity makes it throw when the fragment is not attached.
 */
package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityStoreLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public ActivityStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
