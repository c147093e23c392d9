/*
 * Attaches player callbacks to a Lifecycle, and a bit mask chooses, per event, between a passed
 * function and a built-in default. The constructor resolves all six actions and stores them in
 * final fields. It then registers the observer, and after that each lifecycle callback just
 * invokes its stored action, with no other state.
 */
package com.cyleto.ui.base.player;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import zinaplayer.DefaultOnCreate;
import zinaplayer.DefaultOnDestroy;
import zinaplayer.DefaultOnPause;
import zinaplayer.DefaultOnResume;
import zinaplayer.DefaultOnStart;
import zinaplayer.DefaultOnStop;

public final class ZinaPlayerLifecycleObserver implements DefaultLifecycleObserver {

  public final Function0<Unit> onCreateAction;
  public final Function0<Unit> onResumeAction;
  public final Function0<Unit> onStartAction;
  public final Function0<Unit> onPauseAction;
  public final Function0<Unit> onStopAction;
  public final Function0<Unit> onDestroyAction;

  // Each set bit in defaults replaces the matching callback with its built-in default.
  public ZinaPlayerLifecycleObserver(
    Lifecycle lifecycle,
    Function0 onResume,
    Function0 onStop,
    Function0 onDestroy,
    int defaults
  ) {
    // onCreate, onStart and onPause get no caller value, so bits 2, 8 and 0x10 must be set, or
    // they stay null and the null checks below throw. For example, defaults 0x1E fills create,
    // resume, start and pause with defaults and takes stop and destroy from the arguments.
    DefaultOnPause onPause = null;
    DefaultOnCreate onCreate;
    if ((defaults & 2) != 0) {
      onCreate = DefaultOnCreate.INSTANCE;
    } else {
      onCreate = null;
    }
    if ((defaults & 4) != 0) {
      onResume = DefaultOnResume.INSTANCE;
    }
    DefaultOnStart onStart;
    if ((defaults & 8) != 0) {
      onStart = DefaultOnStart.INSTANCE;
    } else {
      onStart = null;
    }
    if ((defaults & 0x10) != 0) {
      onPause = DefaultOnPause.INSTANCE;
    }
    // Stop and destroy are not null-checked, so a null argument without its bit only fails when
    // that event fires.
    Function0 stopAction = (defaults & 0x20) != 0 ? DefaultOnStop.INSTANCE : onStop;
    Function0 destroyAction = (defaults & 0x40) != 0 ? DefaultOnDestroy.INSTANCE : onDestroy;
    Intrinsics.checkNotNullParameter(onCreate, "onCreate");
    Intrinsics.checkNotNullParameter(onResume, "onResume");
    Intrinsics.checkNotNullParameter(onStart, "onStart");
    Intrinsics.checkNotNullParameter(onPause, "onPause");
    this.onCreateAction = onCreate;
    this.onResumeAction = onResume;
    this.onStartAction = onStart;
    this.onPauseAction = onPause;
    this.onStopAction = stopAction;
    this.onDestroyAction = destroyAction;
    // Registering last matters because adding an observer to a lifecycle already past CREATED
    // replays the missed events at once, and those callbacks read the fields set above.
    lifecycle.addObserver(this);
  }

  @Override
  public final void onResume(LifecycleOwner owner) {
    this.onResumeAction.invoke();
  }

  @Override
  public final void onDestroy(LifecycleOwner owner) {
    this.onDestroyAction.invoke();
  }

  @Override
  public final void onCreate(LifecycleOwner owner) {
    this.onCreateAction.invoke();
  }

  @Override
  public final void onPause(LifecycleOwner owner) {
    this.onPauseAction.invoke();
  }

  @Override
  public final void onStart(LifecycleOwner owner) {
    this.onStartAction.invoke();
  }

  @Override
  public final void onStop(LifecycleOwner owner) {
    this.onStopAction.invoke();
  }
}
