package com.cyleto.ui.viewmodels.main

import app.ui.state.IoStateHolder
import com.cyleto.data.remote.network.event.header.ActionHeaderEvent
import com.cyleto.data.remote.network.event.header.HeaderEventService
import config.AppConfig
import datastore.PrefsStore
import di.AppModule
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.KeyLoginPrefs
import repository.Repository
import state.Status
import testing.ServerRule
import testing.waitFor
import uistate.ChannelsUiState

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val server = ServerRule()

    private val dataStore = AppModule.preferences(RuntimeEnvironment.getApplication())
    private val prefs = PrefsStore(dataStore)
    private val keys = KeyLoginPrefs(dataStore)
    private val viewModel = MainViewModel(Repository(AppModule.responseService()), IoStateHolder(), prefs, keys)

    private fun login(): Status {
        var done = false
        viewModel.handleEvent(Event.Fetch({ done = true }, { done = true }))
        waitFor { done }
        return viewModel.uiState.value.status
    }

    private fun activate(phone: String, key: String?): List<ChannelsUiState> = runBlocking {
        viewModel.sendActivateCodeRequest(api.ApiEndpoints.run { if (key == null) createActivateCodeUrl else updateSubsUrl }, phone, key).toList()
    }

    @Test
    fun firstStartRegistersThenAsksForActivationThenLogsIn() {
        // The first answer registers the device: its code is kept, the status stays Loading.
        assertEquals(Status.Loading, login())
        val code = runBlocking { prefs.loadAutoCode() }!!
        assertEquals(6, code.length)
        assertEquals("", runBlocking { keys.loadKey() })

        // Registered but not activated: the server deletes the key; the code goes back to the default.
        assertEquals(Status.Idle, login())
        assertTrue(AppConfig.needsActivation)
        waitFor { runBlocking { prefs.loadAutoCode() } == "auto_code_" }

        // Activation by phone number (no key stored: the create endpoint), then the login succeeds.
        val states = activate("5551234567", null)
        assertEquals(listOf(ChannelsUiState.Loading, ChannelsUiState.Success()), states)
        assertEquals(code, runBlocking { prefs.loadAutoCode() })
        val key = runBlocking { keys.loadKey() }!!
        assertTrue(key.isNotEmpty())

        val status = login()
        assertTrue(status is Status.Success)
        assertEquals(listOf("News", "Sports", "Movies", "Kids", "Music"), viewModel.uiState.value.content.categories!!.map { it.name })
        assertEquals(server.server.url("/channels/2").toString(), viewModel.uiState.value.content.categories!![1].channelsUrl)
        assertEquals(false, AppConfig.needsActivation)
        assertEquals(server.server.url("/favorites/").toString(), AppConfig.baseUrl)
    }

    @Test
    fun activationErrorsCarryTheServerMessage() {
        assertEquals(listOf(ChannelsUiState.Loading, ChannelsUiState.Error("Invalid phone number")), activate("12ab", null))
        // The update endpoint needs an activated device.
        assertEquals(ChannelsUiState.Error("Invalid login key"), activate("5551234567", "stale").last())
    }

    @Test
    fun offeredUpdateAndFailuresSetTheirStatus() {
        server.stub.latestVersion = "2.0"
        assertEquals(Status.Activation(server.server.url("/update/2.0").toString(), "2.0"), login())

        server.server.shutdown()
        assertTrue(login() is Status.Error)
    }

    @Test
    fun callsCloserThanTheDelayMakeOneRequest() {
        viewModel.handleEvent(Event.Fetch({}, {}))
        Thread.sleep(500)
        viewModel.handleEvent(Event.Refresh())
        waitFor { server.server.requestCount == 1 }
        Thread.sleep(3500)
        assertEquals(1, server.server.requestCount)
    }

    @Test
    fun headerActionsReachTheEventService() = runBlocking {
        server.stub.queueAction("ChangeTime=30")
        val event = async(Dispatchers.IO) {
            withTimeout(10_000) { HeaderEventService.actionEvent.first() }
        }
        Thread.sleep(200)
        activate("1", null)
        assertEquals(ActionHeaderEvent.ChangeTime("30"), event.await())
    }
}
