/*
 * Drives MainViewModel under Robolectric against the mock server that ServerRule runs. Each test
 * builds the view model from the app module's preference store and response service, then checks
 * several behaviours: activation errors, the update status, the lists a login fills, how close
 * calls are merged, and header actions. The helpers login and activate turn the view model's
 * callback and flow APIs into plain values that the assertions compare.
 */
package com.cyleto.ui.viewmodels.main

import app.ui.state.IoStateHolder
import channels.ChannelLists
import com.cyleto.data.remote.network.event.header.ActionHeaderEvent
import com.cyleto.data.remote.network.event.header.HeaderEventService
import datastore.PrefsStore
import di.AppModule
import event.Event
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.KeyLoginPrefs
import repository.Repository
import state.Status
import testing.ServerRule
import testing.activateThisDevice
import testing.waitFor
import uistate.ChannelsUiState

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val server = ServerRule()

    /**
     * The view model, prefs and keys all wrap this one preference store, and the view model is
     * handed the same prefs and keys objects, so anything a test saves through them is what a
     * login reads.
     */
    private val dataStore = AppModule.preferences(RuntimeEnvironment.getApplication())
    private val prefs = PrefsStore(dataStore)
    private val keys = KeyLoginPrefs(dataStore)
    private val viewModel = MainViewModel(Repository(AppModule.responseService()), IoStateHolder(), prefs, keys)

    /**
     * Both the success and the failure callback set done, so the wait ends whichever way the fetch
     * goes. The status returned is whatever the ui state holds afterwards.
     */
    private fun login(): Status {
        var done = false
        viewModel.handleEvent(Event.Fetch({ done = true }, { done = true }))
        waitFor { done }
        return viewModel.uiState.value.status
    }

    /**
     * A null key selects the create endpoint and any key selects the update endpoint. The flow is
     * collected to the end, so callers get the full sequence of states, for example Loading
     * followed by Error.
     */
    private fun activate(phone: String, key: String?): List<ChannelsUiState> = runBlocking {
        viewModel.sendActivateCodeRequest(api.ApiEndpoints.run { if (key == null) createActivateCodeUrl else updateSubsUrl }, phone, key).toList()
    }

    @Test
    fun activationErrorsCarryTheServerMessage() {
        assertEquals(listOf(ChannelsUiState.Loading, ChannelsUiState.Error("Invalid phone number")), activate("12ab", null))
        // The update endpoint needs an activated device.
        assertEquals(ChannelsUiState.Error("Invalid login key"), activate("5551234567", "stale").last())
    }

    @Test
    fun anOfferedUpdateSetsTheActivationStatusWithItsAddress() {
        // With a newer version stubbed, login reports Activation carrying the mock server's
        // address for that version, and the version itself.
        server.stub.latestVersion = "2.0"
        assertEquals(Status.Activation(server.server.url("/update/2.0").toString(), "2.0"), login())
    }

    @Test
    fun eachLoginReplacesTheFilterListsAndLeavesTheTimeZone() {
        // The zone is set before any login so the later check can tell whether login changed it.
        // Passing null at the end restores the JVM's original default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        server.activateThisDevice()
        runBlocking { prefs.saveAutoCode("123456"); keys.saveKey("key") }
        // After two logins the lists hold each entry once, which shows the second login replaced
        // them rather than appending.
        repeat(2) { assertEquals(Status.Success::class, login()::class) }
        assertEquals(listOf("English", "French"), ChannelLists.channels.map { it.name })
        assertEquals(listOf("Drama", "Comedy", "Animation"), ChannelLists.favorites.map { it.name })
        assertEquals("Asia/Tokyo", TimeZone.getDefault().id)
        TimeZone.setDefault(null)
    }

    @Test
    fun callsCloserThanTheDelayMakeOneRequest() {
        // A Fetch is followed half a second later by a Refresh. After the first request the test
        // waits a further 3.5 seconds, then checks that the Refresh sent nothing of its own.
        viewModel.handleEvent(Event.Fetch({}, {}))
        Thread.sleep(500)
        viewModel.handleEvent(Event.Refresh())
        waitFor { server.server.requestCount == 1 }
        Thread.sleep(3500)
        assertEquals(1, server.server.requestCount)
    }

    @Test
    fun headerActionsReachTheEventService() = runBlocking {
        // The collector starts on IO before any request is made, so the one action is not missed.
        // The 200 ms sleep gives it time to subscribe.
        server.stub.queueAction("ChangeTime=30")
        val event = async(Dispatchers.IO) {
            withTimeout(10_000) { HeaderEventService.actionEvent.first() }
        }
        Thread.sleep(200)
        // The action only needs some response to carry it, and a short activation request serves.
        activate("1", null)
        assertEquals(ActionHeaderEvent.ChangeTime("30"), event.await())
    }
}
