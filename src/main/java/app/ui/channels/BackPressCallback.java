/*
 * Handles the back button for the channels screen. A screen reached by deep link closes the whole
 * activity. Otherwise the current screen mode of the fragment's ChannelsController picks what back
 * undoes. Ordinals 0 and 1 hide overlays and go to the open list, and 2 dismisses the number-entry
 * helper. Ordinal 3 hands back to the activity, and 4 hides visible player controls or else
 * returns to the list and replays the current channel. Ordinal 5 returns to the list. The
 * fragment's baseFragmentHelper, and skipHelper for ordinal 2, must be set before back is pressed.
 */
package app.ui.channels;

import androidx.activity.ComponentActivity;

import com.cyleto.ui.live.channels.ChannelsFragment;

import checks.Checks;
import com.google.android.exoplayer2.ui.PlayerView;
import fb.ChannelsController;
import fb.SkipToNumberHelper;
import model.Channel;
import screen.ScreenMode;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final ChannelsFragment this$0;

    public BackPressCallback(ChannelsFragment this$0) {
        // Passing true registers the callback already enabled, so it intercepts back from the
        // moment it is added.
        super(true);
        this.this$0 = this$0;
    }

    @Override
    public final void handleOnBackPressed() {
        // The deep-link flag from the navigation arguments wins over every screen mode.
        if (this.this$0.getArgs().isFromDeepLink) {
            this.this$0.requireActivity().finish();

        } else {
            ChannelsController helper = this.this$0.baseFragmentHelper;
            if (helper == null) {
                Checks.throwUninitialized("baseFragmentHelper");
                // The throw null ends the branch even if the check returns, so the code below
                // never runs with a null helper.
                throw null;
            } else {
                // The branch is chosen by the enum's ordinal, so reordering the ScreenMode
                // constants changes which action each mode gets.
                switch (((ScreenMode)helper.screenMode.getValue()).ordinal()) {
                    case 0:
                    case 1:
                        ChannelsController openHelper = this.this$0.baseFragmentHelper;
                        if (openHelper == null) {
                            Checks.throwUninitialized("baseFragmentHelper");
                            throw null;
                        } else {
                            // Overlays are hidden before the mode switches to the open list.
                            openHelper.hideOverlays();
                            ChannelsController stateHelper = this.this$0.baseFragmentHelper;
                            if (stateHelper == null) {
                                Checks.throwUninitialized("baseFragmentHelper");
                                throw null;
                            } else {
                                stateHelper.setScreenMode(ScreenMode.OPEN_LIST);
                                break;
                            }
                        }
                    case 2:
                        SkipToNumberHelper skipHelper = this.this$0.skipHelper;
                        if (skipHelper == null) {
                            Checks.throwUninitialized("skipHelper");
                            throw null;
                        } else {
                            skipHelper.dismiss();
                            break;
                        }
                    case 3:
                        // This callback is disabled first so that the activity's onBackPressed
                        // does not dispatch straight back into it. That lets the default back
                        // handling run instead of looping.
                        setEnabled(false);
                        ComponentActivity activity = this.this$0.getActivity();
                        // A detached fragment has no activity, and then back does nothing further.
                        if (activity != null) {
                            activity.onBackPressed();
                            break;
                        }
                        break;
                    case 4:
                        boolean hasController;
                        PlayerView controlView = ChannelsFragment.getBinding(this.this$0).hardwarePlayerView;
                        // A missing player view counts the same as hidden controls.
                        if (controlView == null || !controlView.isControllerVisible()) {
                            hasController = false;
                        } else {
                            hasController = true;
                        }

                        if (!hasController) {
                            // With no controls showing, back leaves the player. It returns to the
                            // list, turns the player's controller off and replays the current
                            // channel through the adapter.
                            ChannelsFragment.returnToList(this.this$0);
                            ChannelsFragment.getBinding(this.this$0).hardwarePlayerView.setUseController(false);
                            ChannelsController channelHelper = this.this$0.baseFragmentHelper;
                            if (channelHelper == null) {
                                Checks.throwUninitialized("baseFragmentHelper");
                                throw null;
                            } else {
                                Channel channel = channelHelper.currentChannel.getValue();
                                // Without a current channel the list is shown but nothing is
                                // replayed.
                                if (channel != null) {
                                    ChannelsController playHelper = this.this$0.baseFragmentHelper;
                                    if (playHelper == null) {
                                        Checks.throwUninitialized("baseFragmentHelper");
                                        throw null;
                                    }

                                    // selectChannel reports the channel to the listener with the
                                    // flag true, unlike a row click, which passes false.
                                    playHelper.adapter.selectChannel(channel);
                                    break;
                                }
                            }
                        } else {
                            // The first back press while controls are visible only hides them; a
                            // second press then leaves the player.
                            ChannelsFragment.getBinding(this.this$0).hardwarePlayerView.hideController();
                            break;
                        }
                        break;
                    case 5:
                        ChannelsFragment.returnToList(this.this$0);
                }
            }
        }

    }
}
