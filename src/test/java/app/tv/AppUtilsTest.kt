/*
 * Calls the AppUtils helpers directly under Robolectric and checks exact results, thrown exception
 * types and exact error messages. The tests cover QR run penalties, date formats, list helpers,
 * block padding and doubling, hex conversion, finding the Application, right-to-left detection and
 * view animation. Changing the wording of an error breaks these tests. The rtl test changes the
 * default Locale and ends with it set to English, not to the value it started with.
 */
package app.tv

import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import app.qr.QrMatrix
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * Every byte input below goes through hexToBytes, so these tests also rely on it accepting
     * upper and lower case.
     */
    private fun bytes(hex: String) = AppUtils.hexToBytes(hex)

    @Test
    fun runPenaltyScoresRunsOfFiveOrMorePerLine() {
        // cells holds two rows of seven; the true flag scores across rows and false down columns,
        // where each column is at most two high.
        val matrix = QrMatrix(7, 2)
        matrix.cells[0] = byteArrayOf(1, 1, 1, 1, 1, 1, 1)
        matrix.cells[1] = byteArrayOf(1, 1, 1, 1, 1, 0, 1)
        // Rows: a run of 7 (3 + 2) and a run of 5 (3); columns never reach 5.
        assertEquals(8, AppUtils.getRunPenalty(matrix, true))
        assertEquals(0, AppUtils.getRunPenalty(matrix, false))
    }

    @Test
    fun dateTimeFormatFollowsTheStylesAndRejectsOthers() {
        // The pattern is compared as text, so it depends on the default locale in effect when the
        // test runs; style 9 is outside the accepted styles and the message names it.
        assertEquals("MMM d, yyyy h:mm a", (AppUtils.getDateTimeFormat(2, 3) as java.text.SimpleDateFormat).toPattern())
        assertEquals("Unknown DateFormat style: 9", assertThrows(IllegalArgumentException::class.java) { AppUtils.getDateTimeFormat(0, 9) }.message)
    }

    @Test
    fun listHelpers() {
        assertEquals(listOf("a", "b"), AppUtils.varargsToList("a", "b"))
        // assertSame means empty input must give back the shared empty-list object, not a new
        // list; simplifyList does the same for an empty ArrayList and returns a list of two or
        // more as the same object.
        assertSame(emptyList<Any>(), AppUtils.varargsToList())
        val mutable = AppUtils.toMutableListOf("a", "b")
        mutable.add("c")
        assertEquals(listOf("a", "b", "c"), mutable)
        assertSame(emptyList<Any>(), AppUtils.simplifyList(arrayListOf<Any>()))
        assertEquals(listOf("x"), AppUtils.simplifyList(arrayListOf("x")))
        val many = arrayListOf("x", "y")
        assertSame(many, AppUtils.simplifyList(many))
    }

    @Test
    fun blocksArePaddedAndDoubled() {
        // A 13-byte input gains one 0x80 byte and zeros up to 16 bytes; a full 16-byte block is
        // rejected, as is a 15-byte input to doubleBlock.
        assertArrayEquals(bytes("000102030405060708090a0b0c800000"), AppUtils.padBlock(bytes("000102030405060708090a0b0c")))
        assertThrows(IllegalArgumentException::class.java) { AppUtils.padBlock(ByteArray(16)) }
        // The CMAC subkey step (RFC 4493): the carry out of the top bit folds back in as 0x87.
        assertEquals("fbeed618357133667c85e08f7236a8de", AppUtils.bytesToHex(AppUtils.doubleBlock(bytes("7df76b0c1ab899b33e42f047b91b546f"))))
        assertThrows(IllegalArgumentException::class.java) { AppUtils.doubleBlock(ByteArray(15)) }
    }

    @Test
    fun hexRoundTripsAndRejectsBadInput() {
        // Output is always lowercase whatever the input case; an odd length and a non-hex pair
        // fail with different messages.
        assertEquals("00ff1f", AppUtils.bytesToHex(bytes("00FF1f")))
        assertEquals("Expected a string of even length", assertThrows(IllegalArgumentException::class.java) { bytes("abc") }.message)
        assertEquals("input is not hexadecimal", assertThrows(IllegalArgumentException::class.java) { bytes("zz") }.message)
    }

    @Test
    fun applicationIsFoundThroughWrappers() {
        val app = RuntimeEnvironment.getApplication()
        // Two nested wrappers are unwrapped to reach the Robolectric application; a wrapper around
        // null has nothing to unwrap and must throw IllegalStateException.
        assertSame(app, AppUtils.findApplication(ContextWrapper(ContextWrapper(app))))
        assertThrows(IllegalStateException::class.java) { AppUtils.findApplication(ContextWrapper(null)) }
    }

    @Test
    fun rtlLocales() {
        // Arabic must count as right-to-left and English must not.
        Locale.setDefault(Locale("ar"))
        assertTrue(AppUtils.isRtlLocale())
        Locale.setDefault(Locale.ENGLISH)
        assertEquals(false, AppUtils.isRtlLocale())
    }

    @Test
    fun viewsFadeAndScale() {
        val view = View(RuntimeEnvironment.getApplication())
        AppUtils.fadeView(view, 0f, 100)
        AppUtils.scaleView(view, 2f, 100)
        // One second of main-looper time runs both 100 ms animations to their end, so alpha and
        // both scale axes are checked at their target values.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(0f, view.alpha)
        assertEquals(2f, view.scaleX)
        assertEquals(2f, view.scaleY)
    }
}
