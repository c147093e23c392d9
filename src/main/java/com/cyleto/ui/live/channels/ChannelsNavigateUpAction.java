/*
 * Zero-argument callback that makes the channels fragment's NavController navigate up one level,
 * returning Unit so Kotlin code can use it as a function value.
 */
package com.cyleto.ui.live.channels;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ChannelsNavigateUpAction extends Lambda<Unit> implements Function0<Unit> {
  public final ChannelsFragment fragment;

  public ChannelsNavigateUpAction(ChannelsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Unit invoke() {
    NavHostFragment.findNavController(this.fragment).navigateUp();
    return Unit.INSTANCE;
  }
}
