/*
 * Tells the adapter's AsyncListDiffer how to compare channel lists: the same id means the same
 * row, and equality through Checks.areEqual means the row needs no rebind.
 */
package app.ui.channels;

import androidx.recyclerview.widget.DiffUtil;

import checks.Checks;
import model.Channel;

public final class ChannelDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Checks.areEqual((Channel)oldItem, (Channel)newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
       return ((Channel)oldItem).id == ((Channel)newItem).id;
    }
}
