package com.cyleto.ui.base.trailer_player;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kf.k_2;

import logging.Logger;

import tf.a_2;

import trailer.TrailerPlayerHolder;

public final class TrailerPlayerLifecycleObserver implements DefaultLifecycleObserver {
  public final TrailerPlayerHolder playerHolder;

  public TrailerPlayerLifecycleObserver(
    Lifecycle lifecycle,
    Context context,
    a_2<k_2> onPlay,
    a_2<k_2> onEnd
  ) {
    // The holder is built before registering, so every callback below already has a player to act
    // on.
    this.playerHolder = new TrailerPlayerHolder(context, onPlay, onEnd);
    lifecycle.a(this);
  }

  @Override
  public final void a(LifecycleOwner owner) {
    Logger.log("Trailer Player onResume: ");
    // Resume and start both pass true, so playback restarts after a pause, whichever event
    // arrives.
    this.playerHolder.getPlayer().d(true);
  }

  @Override
  public final void b(LifecycleOwner owner) {
    Logger.log("Trailer Player onDestroy: ");
    this.playerHolder.getPlayer().h0();
  }

  /**
   * Nothing to do here; the player exists from the constructor.
   */
  @Override
  public final void c(LifecycleOwner owner) {}

  @Override
  public final void e(LifecycleOwner owner) {
    Logger.log("Trailer Player onPause: ");
    this.playerHolder.getPlayer().d(false);
  }

  @Override
  public final void f(LifecycleOwner owner) {
    Logger.log("Trailer Player onStart: ");
    this.playerHolder.getPlayer().d(true);
  }

  @Override
  public final void g(LifecycleOwner owner) {
    Logger.log("Trailer Player onStop: ");
    this.playerHolder.getPlayer().p0();
  }
}
