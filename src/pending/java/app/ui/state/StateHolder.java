package app.ui.state;

import domain.ChannelState;

/**
 * Read-only access to the current ChannelState; nothing here changes it.
 */
public interface StateHolder {
    ChannelState getState();
}
