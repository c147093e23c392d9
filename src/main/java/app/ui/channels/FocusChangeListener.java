/*
 * Keeps the adapter's playingPosition following focus: when a row gains focus its position is
 * stored, and losing focus changes nothing.
 */
package app.ui.channels;

import android.view.View;

import checks.Checks;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final ChannelsAdapter this$0;
    public final ChannelsAdapter.ChannelViewHolder $holder;

    public FocusChangeListener(ChannelsAdapter this$0, ChannelsAdapter.ChannelViewHolder $holder) {
        this.this$0 = this$0;
        this.$holder = $holder;
    }

    @Override
    public final void onFocusChange(View it, boolean hasFocus) {
        ChannelsAdapter this$0 = this.this$0;
        ChannelsAdapter.ChannelViewHolder $holder = this.$holder;
        Checks.checkParameter(this$0, "this$0");
        Checks.checkParameter($holder, "this$1");
        if (hasFocus) {
            // The position is read when focus arrives, not at bind time, so it reflects moves
            // since the row was bound.
            this$0.playingPosition = $holder.getBindingAdapterPosition();
        }
    }
}
