package com.cyleto.ui.live.channels;

import kf.k_2;

import uf.l_2;

public final class ChannelsNavigateUpAction extends l_2 implements tf.a_2 {
  public final ChannelsFragment fragment;

  public ChannelsNavigateUpAction(ChannelsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object d() {
    // Always returns k_2.a; the result of the navigation call is not used.
    e.a_2.h(this.fragment).m();
    return k_2.a;
  }
}
