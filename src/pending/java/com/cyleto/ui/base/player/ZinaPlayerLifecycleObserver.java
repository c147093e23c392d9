package com.cyleto.ui.base.player;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kf.k_2;

import tf.a_2;

import zinaplayer.DefaultOnCreate;
import zinaplayer.DefaultOnDestroy;
import zinaplayer.DefaultOnPause;
import zinaplayer.DefaultOnResume;
import zinaplayer.DefaultOnStart;
import zinaplayer.DefaultOnStop;

public final class ZinaPlayerLifecycleObserver implements DefaultLifecycleObserver {

  public final a_2<k_2> onCreateAction;
  public final a_2<k_2> onResumeAction;
  public final a_2<k_2> onStartAction;
  public final a_2<k_2> onPauseAction;
  public final a_2<k_2> onStopAction;
  public final a_2<k_2> onDestroyAction;

  // Each set bit in defaults replaces the matching callback with its built-in default.
  public ZinaPlayerLifecycleObserver(
    Lifecycle lifecycle,
    a_2 onResume,
    a_2 onStop,
    a_2 onDestroy,
    int defaults
  ) {
    // Create, start and pause have no constructor parameter, so they stay null unless their bit is
    // set.
    DefaultOnPause onPause = null;
    DefaultOnCreate onCreate;
    // Bit 2 selects the default create action, 4 resume, 8 start, 0x10 pause, 0x20 stop and 0x40
    // destroy. Bit 1 is not read. For example, defaults = 0x24 replaces only onResume and onStop.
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
    a_2 stopAction = (defaults & 0x20) != 0 ? DefaultOnStop.INSTANCE : onStop;
    a_2 destroyAction = (defaults & 0x40) != 0 ? DefaultOnDestroy.INSTANCE : onDestroy;
    uf.k_2.f(onCreate, "onCreate");
    uf.k_2.f(onResume, "onResume");
    uf.k_2.f(onStart, "onStart");
    uf.k_2.f(onPause, "onPause");
    this.onCreateAction = onCreate;
    this.onResumeAction = onResume;
    this.onStartAction = onStart;
    this.onPauseAction = onPause;
    this.onStopAction = stopAction;
    this.onDestroyAction = destroyAction;
    // Registration comes last so that any callback it triggers sees every action field already
    // assigned.
    lifecycle.a(this);
  }

  @Override
  public final void a(LifecycleOwner owner) {
    this.onResumeAction.d();
  }

  @Override
  public final void b(LifecycleOwner owner) {
    this.onDestroyAction.d();
  }

  @Override
  public final void c(LifecycleOwner owner) {
    this.onCreateAction.d();
  }

  @Override
  public final void e(LifecycleOwner owner) {
    this.onPauseAction.d();
  }

  @Override
  public final void f(LifecycleOwner owner) {
    this.onStartAction.d();
  }

  @Override
  public final void g(LifecycleOwner owner) {
    this.onStopAction.d();
  }
}
