/*
 * Logs a fixed marker when the observed lifecycle reaches start, stop or destroy; it keeps no
 * state and touches no player, and onPausePlayer fires on ON_STOP.
 */
package com.cyleto.ui.base.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger;

public final class PlayerLifecycleObserver implements LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onStartPlayer() {
    Logger.log("START");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onPausePlayer() {
    Logger.log("STOP");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void onDestroyPlayer() {
    Logger.log("DESTROY");
  }
}
