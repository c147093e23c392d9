/*
 * Tests the player glue: how PlayerListener maps playback states and errors onto PlayerCallbacks,
 * and how ZinaPlayerLifecycleObserver chooses between given and default actions by a bit mask. It
 * also checks that PlayerLifecycleObserver logs lifecycle transitions under the "PublicTv" tag.
 * Every test records into the events list, which JUnit builds fresh for each test instance.
 * Lifecycles are driven by setting states directly on a registry.
 */
package player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.cyleto.ui.base.player.PlayerLifecycleObserver
import com.cyleto.ui.base.player.ZinaPlayerLifecycleObserver
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlayerCallbacksTest {
    private val events = mutableListOf<String>()

    /**
     * createUnsafe skips the main-thread check; the registry is returned with its owner so that
     * tests can set states on it directly.
     */
    private fun owner(): Pair<LifecycleOwner, LifecycleRegistry> {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        return owner to owner.registry
    }

    @Test
    fun playerStatesAndErrorsReachTheCallbacks() {
        val listener = PlayerListener(PlayerCallbacks(onReady = { events += "ready" }, onStopped = { events += "stopped" }))
        // Buffering produces no event, ready produces "ready", and idle and ended each produce
        // "stopped".
        listOf(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_IDLE, Player.STATE_ENDED).forEach(listener::onPlaybackStateChanged)
        // An error is also reported as "stopped", which gives the third "stopped".
        listener.onPlayerError(PlaybackException("boom", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
        assertEquals(listOf("ready", "stopped", "stopped", "stopped"), events)
    }

    @Test
    fun lifecycleObserverRunsTheGivenActionsAndTheDefaults() {
        val (_, lifecycle) = owner()
        // 0x1A takes the defaults for create, start and pause; resume, stop and destroy are given.
        ZinaPlayerLifecycleObserver(lifecycle, { events += "resume" }, { events += "stop" }, { events += "destroy" }, 0x1A)
        // Jumping to RESUMED dispatches create, start and resume in order; DESTROYED then
        // dispatches pause, stop and destroy.
        lifecycle.currentState = Lifecycle.State.RESUMED
        lifecycle.currentState = Lifecycle.State.DESTROYED
        assertEquals(listOf("resume", "stop", "destroy"), events)

        val (_, other) = owner()
        // With every default bit set the given actions are not used.
        ZinaPlayerLifecycleObserver(other, { events += "x" }, { events += "x" }, { events += "x" }, 0x7E)
        other.currentState = Lifecycle.State.RESUMED
        other.currentState = Lifecycle.State.DESTROYED
        // The count is still 3 from the first part: the second observer ran none of its given
        // actions.
        assertEquals(3, events.size)
    }

    @Test
    fun playerLifecycleObserverLogsEachTransition() {
        val (_, lifecycle) = owner()
        lifecycle.addObserver(PlayerLifecycleObserver())
        // Clearing after registration keeps only the logs of the transitions below.
        ShadowLog.clear()
        lifecycle.currentState = Lifecycle.State.STARTED
        lifecycle.currentState = Lifecycle.State.DESTROYED
        // The lifecycle was never resumed, so going from STARTED to DESTROYED dispatches stop and
        // destroy with no pause.
        assertEquals(listOf("START", "STOP", "DESTROY"), ShadowLog.getLogsForTag("PublicTv").map { it.msg })
    }
}
