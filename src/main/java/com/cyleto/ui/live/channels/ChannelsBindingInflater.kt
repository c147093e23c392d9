/*
 * Inflates the channels screen layout and wraps it in its view binding;
 * ChannelsFragment.bindingInflater() returns this object.
 */
package com.cyleto.ui.live.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import com.onlinetv.publictv.R
import ib.FragmentChannlesBinding

object ChannelsBindingInflater:
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentChannlesBinding {

    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attach: Boolean) =
        inflater.inflate(R.layout.fragment_channles, viewGroup, false)
            .let {
                // The view is always inflated unattached and added by hand only when attach is
                // true, which requires a non-null viewGroup.
                if (attach) {
                    viewGroup!!.addView(it)
                }
                FragmentChannlesBinding.bind(it)
            }
}
