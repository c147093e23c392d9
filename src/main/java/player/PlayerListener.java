/*
 * Bridges ExoPlayer events to two callbacks held by a PlayerCallbacks object. onReady runs when
 * playback becomes ready, and onStopped when the player goes idle, ends or fails. Errors are also
 * logged with their message. Every other Player.Listener event is accepted and ignored, so
 * buffering, metadata, size and cue changes trigger nothing.
 */
package player;

import com.google.android.exoplayer2.MediaItem;

import java.util.List;

import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class PlayerListener implements Player.Listener {
    /**
     * The callbacks are read from this object on each handled event; a null here is not checked
     * and would fail on the first such event.
     */
    public final PlayerCallbacks viewModel;

    public PlayerListener(PlayerCallbacks viewModel) {
        this.viewModel = viewModel;
    }

    @Override // q3.x0_2.d_2
    public final void onPlaybackStateChanged(int playbackState) {
        Function0<Unit> callback;
        // In ExoPlayer's numbering, 1 (idle) and 4 (ended) both invoke onStopped and 3 (ready)
        // invokes onReady; 2 (buffering) returns without any call.
        if (playbackState == 1) {
            callback = this.viewModel.onStopped;
        } else if (playbackState == 3) {
            callback = this.viewModel.onReady;
        } else if (playbackState != 4) {
            return;
        } else {
            callback = this.viewModel.onStopped;
        }
        callback.invoke();
    }

    @Override // q3.x0_2.d_2
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.log("onPlayerError: " + error.getLocalizedMessage());
        // A failed playback sends the same onStopped signal as idle or ended, after the message is
        // logged.
        this.viewModel.onStopped.invoke();
    }

    @Override // q3.x0_2.d_2
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // q3.x0_2.d_2
    public final void onRenderedFirstFrame() {
    }

    @Override // q3.x0_2.d_2
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // q3.x0_2.d_2
    public final void onMediaItemTransition(MediaItem item, int reason) {
    }

    @Override // q3.x0_2.d_2
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override // q3.x0_2.d_2
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // q3.x0_2.d_2
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override // q3.x0_2.d_2
    public final void onCues(List cues) {
    }

    @Override // q3.x0_2.d_2
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override // q3.x0_2.d_2
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override // q3.x0_2.d_2
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // q3.x0_2.d_2
    public final void onCues(CueGroup cueGroup) {
    }

    @Override // q3.x0_2.d_2
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override // q3.x0_2.d_2
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override // q3.x0_2.d_2
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override // q3.x0_2.d_2
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override // q3.x0_2.d_2
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override // q3.x0_2.d_2
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override // q3.x0_2.d_2
    public final void onVolumeChanged(float volume) {
    }

    @Override // q3.x0_2.d_2
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

}
