package app.ui.channels;

import androidx.recyclerview.widget.o_2;

import checks.Checks;
import model.Channel;

/**
 * a compares whole Channel objects through Checks.areEqual; b compares only the id field.
 */
public final class ChannelDiffCallback extends o_2.e_2 {

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return Checks.areEqual((Channel)oldItem, (Channel)newItem);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
       return ((Channel)oldItem).id == ((Channel)newItem).id;
    }
}
