/*
 * Checks two Glide helpers under Robolectric. ByteBufferFileEncoder must write a buffer's bytes to
 * a file and return true, or return false when the file cannot be created. IdentityTransformation
 * must return the very resource it is given.
 */
package app.encode

import app.transform.IdentityTransformation
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlideHelpersTest {
    @Test
    fun bufferIsWrittenToTheFileOrReportedAsFailed() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "buffer")
        // The file is in the app's cache directory, and the text read back must equal the bytes
        // written.
        assertTrue(ByteBufferFileEncoder(0).encode(ByteBuffer.wrap("poster".toByteArray()), file, Options()))
        assertEquals("poster", file.readText())
        // The target sits under a regular file, so it cannot be created; encode must report that
        // with false and not throw.
        assertFalse(ByteBufferFileEncoder(0).encode(ByteBuffer.wrap(ByteArray(1)), File(file, "not-a-dir/x"), Options()))
    }

    @Test
    fun identityTransformationHandsTheResourceBack() {
        val resource = object : Resource<String> {
            override fun getResourceClass() = String::class.java
            override fun get() = "image"
            override fun getSize() = 5
            override fun recycle() {}
        }
        // IDENTITY is cast to the String type so that it accepts this Resource<String>.
        @Suppress("UNCHECKED_CAST")
        val identity = IdentityTransformation.IDENTITY as IdentityTransformation<String>
        // assertSame checks that the result is the same instance, not an equal copy.
        assertSame(resource, identity.transform(RuntimeEnvironment.getApplication(), resource, 10, 10))
    }
}
