/*
 * Owns a trailer player holder, built from the context and the play and end callbacks, and ties
 * its playback to the lifecycle it registers with. Start and resume turn play-when-ready on, pause
 * turns it off, stop stops the player and destroy releases it; create does nothing.
 */
package com.cyleto.ui.base.trailer_player;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import trailer.TrailerPlayerHolder;

public final class TrailerPlayerLifecycleObserver implements DefaultLifecycleObserver {
  public final TrailerPlayerHolder playerHolder;

  public TrailerPlayerLifecycleObserver(
    Lifecycle lifecycle,
    Context context,
    Function0<Unit> onPlay,
    Function0<Unit> onEnd
  ) {
    // The holder exists before registration, since adding the observer can deliver callbacks at
    // once that dereference it.
    this.playerHolder = new TrailerPlayerHolder(context, onPlay, onEnd);
    lifecycle.addObserver(this);
  }

  @Override
  public final void onResume(LifecycleOwner owner) {
    Logger.log("Trailer Player onResume: ");
    this.playerHolder.getPlayer().setPlayWhenReady(true);
  }

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    Logger.log("Trailer Player onDestroy: ");
    this.playerHolder.getPlayer().release();
  }

  @Override
  public final void onCreate(LifecycleOwner owner) {}

  @Override
  public final void onPause(LifecycleOwner owner) {
    Logger.log("Trailer Player onPause: ");
    this.playerHolder.getPlayer().setPlayWhenReady(false);
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
    Logger.log("Trailer Player onStart: ");
    // Set on both start and resume, so playback resumes whichever of the two follows a pause or
    // stop.
    this.playerHolder.getPlayer().setPlayWhenReady(true);
  }

  @Override
  public final void onStop(LifecycleOwner owner) {
    Logger.log("Trailer Player onStop: ");
    this.playerHolder.getPlayer().stop();
  }
}
