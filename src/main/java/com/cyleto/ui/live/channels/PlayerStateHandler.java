/*
 * Handles player state changes for the channels screen by updating the status text and the log.
 * Buffering and idle show a message, and end and error only log. Ready shows the stream info and
 * moves the player onto the view, hardware or software, that matches its decoder, showing that
 * view and hiding the other. Any other state is ignored.
 */
package com.cyleto.ui.live.channels;

import com.google.android.exoplayer2.ui.PlayerView;

import logging.Logger;

import com.google.android.exoplayer2.Player;

import kotlin.jvm.functions.Function2;

import checks.Checks;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import zinaplayer.PlayerState;
import zinaplayer.ZinaPlayer;

public final class PlayerStateHandler extends Lambda<Unit> implements Function2<Object, Object, Unit> {
  public final ChannelsFragment fragment;

  public PlayerStateHandler(ChannelsFragment fragment) {
    super(2);
    this.fragment = fragment;
  }

  @Override
  public final Unit invoke(Object o, Object o1) {
    ZinaPlayer receiver = (ZinaPlayer) o;
    PlayerState playerState = (PlayerState) o1;
    Checks.checkParameter(receiver, "$this$$receiver");
    Checks.checkParameter(playerState, "playerState");
    PlayerView playerView;
    // States without data are singletons compared by equality; those with data are matched by
    // type.
    if (Checks.areEqual(playerState, PlayerState.Buffering.INSTANCE)) {
      ChannelsFragment.getBinding(this.fragment).statusText.setText("Buffering...");
      Logger.log("ZinaPlayerState: BUFFERING");
    } else if (Checks.areEqual(playerState, PlayerState.Idle.INSTANCE)) {
      ChannelsFragment.getBinding(this.fragment).statusText.setText("Failed to load Channel");
      Logger.log("ZinaPlayerState: IDLE");
    } else if (Checks.areEqual(playerState, PlayerState.End.INSTANCE)) {
      Logger.log("ZinaPlayerState: END");
    } else if (playerState instanceof PlayerState.Error) {
      StringBuilder message = new StringBuilder("ZinaPlayerState: ERROR ");
      Throwable error = ((PlayerState.Error) playerState).error;
      // A missing error is appended as the text null.
      Logger.log(message.append(error != null ? error.getLocalizedMessage() : null).toString());
    } else {
      if (playerState instanceof PlayerState.Ready) {
        StringBuilder message = new StringBuilder("ZinaPlayerState: READY ");
        PlayerState.Ready ready = (PlayerState.Ready) playerState;
        Logger.log(message.append(ready.info).toString());
        boolean isHardware = ready.info.decoder.isHardware;
        boolean hardwareVisible;
        // 0 is View.VISIBLE; the hardware view's visibility serves as the record of which view
        // currently holds the output.
        if (ChannelsFragment.getBinding(this.fragment).hardwarePlayerView.getVisibility() == 0) {
          hardwareVisible = true;
        } else {
          hardwareVisible = false;
        }
        Logger.log("currentIsHW: " + isHardware + " ::: " + hardwareVisible);
        ChannelsFragment.getBinding(this.fragment).statusText.setText(ready.info.toString());

        // Move the player to the view that matches its decoder type.
        if (!isHardware) {
          if (hardwareVisible) {
            // resetOutput is called only when the wrong view is showing, before the swap, so a
            // Ready with an unchanged decoder skips it.
            receiver.resetOutput();
            // 8 is View.GONE, so the hidden view takes no layout space.
            ChannelsFragment.getBinding(this.fragment).hardwarePlayerView.setVisibility(8);
            ChannelsFragment.getBinding(this.fragment).softwarePlayerView.setVisibility(0);
          }
          playerView = ChannelsFragment.getBinding(this.fragment).softwarePlayerView;
          // setPlayer runs on every Ready, even when no swap happened.
          playerView.setPlayer((Player) receiver.player);
        } else if (isHardware) {
          if (!hardwareVisible) {
            receiver.resetOutput();
            ChannelsFragment.getBinding(this.fragment).softwarePlayerView.setVisibility(8);
            ChannelsFragment.getBinding(this.fragment).hardwarePlayerView.setVisibility(0);
          }
          playerView = ChannelsFragment.getBinding(this.fragment).hardwarePlayerView;
          playerView.setPlayer((Player) receiver.player);
        }
      }
    }
    return Unit.INSTANCE;
  }
}
