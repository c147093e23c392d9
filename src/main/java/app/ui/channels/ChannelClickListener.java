/*
 * Click handler for one row of ChannelsAdapter when it does not use its differ. A click on a row
 * that is not selected moves the selection there and asks the listener to play the channel. A
 * click on the row that is already selected reports it through onChannelSelected instead.
 * $position is the row's position when it was bound.
 */
package app.ui.channels;

import android.view.View;

import java.util.List;

import checks.Checks;
import model.Channel;

public final class ChannelClickListener implements View.OnClickListener {
    public final ChannelsAdapter this$0;
    public final int $position;

    public ChannelClickListener(ChannelsAdapter this$0, int $position) {
        this.this$0 = this$0;
        this.$position = $position;
    }

    @Override
    public final void onClick(View it) {
        boolean isNewPosition;
        ChannelsAdapter this$0 = this.this$0;
        int $position = this.$position;
        Checks.checkParameter(this$0, "this$0");
        if (this$0.selectedPosition != $position) {
            isNewPosition = true;
        } else {
            isNewPosition = false;
        }
        List<Channel> channelList = this$0.channelList;
        // channelList is set by submitChannels; before that, the click throws.
        if (channelList == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        Channel currentChannel = channelList.get($position);
        if (isNewPosition) {
            Checks.checkValue(it, "view");
            // The old selected row is rebound so it loses its highlight, then this view is marked.
            // For example, with row 3 selected, a click on row 5 rebinds row 3, sets
            // selectedPosition to 5 and calls onChannelPlay with channel 5 and false.
            this$0.notifyItemChanged(this$0.selectedPosition);
            it.setSelected(true);
            this$0.selectedPosition = $position;
            this$0.listener.onChannelPlay(currentChannel, false);
        } else {
            this$0.listener.onChannelSelected(currentChannel);
        }
    }
}
