/*
 * Checks that ChannelsFragmentArgs reads its Bundle: a missing channelsUrl fails with the exact
 * navigation message, while the two optional values fall back to defaults.
 */
package app.ui.channels

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelsFragmentArgsTest {
    @Test
    fun requiredKeysAreCheckedAndOptionalOnesDefault() {
        val missing = assertThrows(IllegalArgumentException::class.java) {
            ChannelsFragmentArgs.fromBundle(Bundle().apply { putString("categoryName", "News") })
        }
        assertEquals("Required argument \"channelsUrl\" is missing and does not have an android:defaultValue", missing.message)

        val args = ChannelsFragmentArgs.fromBundle(Bundle().apply {
            putString("categoryName", "News")
            putString("channelsUrl", "http://127.0.0.1/channels/1")
        })
        // Only categoryName and channelsUrl were put, so -1 and false are the defaults fromBundle
        // fills in.
        assertEquals(ChannelsFragmentArgs("News", "http://127.0.0.1/channels/1", -1, false), args)
    }
}
