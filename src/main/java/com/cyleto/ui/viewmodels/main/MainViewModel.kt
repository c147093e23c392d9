/*
 * Loads the server response this app runs on and keeps one UiState flow up to date for the
 * screens. Events come in through handleEvent or onAction, and most of them end in fetchResponse.
 * It cancels the previous job, waits, builds a hashed request and sends it through the shared
 * RequestSender. The success callback picks exactly one branch from the response fields. Depending
 * on the branch, it writes values into AppConfig, TimeSync and ChannelLists and stores codes in
 * the two preference stores. sendActivateCodeRequest uses the same signing scheme but reports its
 * result through a cold Flow instead of uiState.
 */
package com.cyleto.ui.viewmodels.main

import uistate.ChannelsUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import channels.ChannelLists
import com.cyleto.common.security.hashing.HashGenerator
import common.Prefs
import common.TimeSync
import config.AppConfig
import crypto.Cipher
import domain.ServerResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import datastore.PrefsStore
import app.ui.state.StateHolder
import event.Event
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import prefs.KeyLoginPrefs
import repository.Repository
import request.RequestSender
import state.Status
import state.UiState

/**
 * Every handler changes state by copying the current UiState, so fields it does not name keep
 * their old values. Every coroutine here runs in dispatcher.state.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val repository: Repository,
    private val dispatcher: StateHolder,
    private val dataStore: PrefsStore,
    private val keyLoginPrefs: KeyLoginPrefs
) : ViewModel() {

    /**
     * Built once from repository and dataStore; both the fetch path and the activation path send
     * through it.
     */
    private var requestSender = RequestSender(repository, dataStore)

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Holds only the newest fetch, so starting another fetch cancels one that is still waiting in
     * its delay.
     */
    private var job: Job? = null

    /**
     * Refresh and RefreshLogin both reach fetchResponse with empty callbacks. The Set events each
     * replace a single field.
     */
    fun handleEvent(event: Event) {
        when (event) {
            is Event.Fetch -> fetchResponse(event.onSuccess, event.onFailure)
            is Event.Refresh -> fetchResponse(onSuccess = {}, onFailure = {})
            is Event.SetStatus   -> _uiState.value = _uiState.value.copy(status = event.status)
            is Event.SetLoading  -> _uiState.value = _uiState.value.copy(isLoading = event.isLoading)
            is Event.SetSaving   -> _uiState.value = _uiState.value.copy(isSaving = event.isSaving)
            is Event.RefreshLogin -> refreshResponse()
        }
    }

    /** The same events under the name some screens call. */
    fun onAction(event: Event) = handleEvent(event)

    private fun fetchResponse(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Set before the launch so the UI shows loading right away, not only after the delay.
        _uiState.value = _uiState.value.copy(status = Status.Loading)

        job?.cancel()

        job = viewModelScope.launch(dispatcher.state) {
            // Because each call cancels the previous job, a burst of events within 2500 ms sends
            // only the last request.
            delay(2500)
            _uiState.value = _uiState.value.copy(status = Status.Loading)

            val autoCode = dataStore.loadAutoCode() ?: "auto_code_"
            val key = keyLoginPrefs.loadKey()
            val encodedKey = Cipher.instance().encode(key)
            val encodedDeviceId = Cipher.instance().encode(Prefs.deviceId)
            val platform = AppConfig.platform

            // The encoded key is only part of the signed data when one is stored
            val dataString = buildString {
                // Example: device "D", code "A", platform "P", version "V" and encoded key "K"
                // give "D,A,P,V,K"; with an empty encoded key the string is "D,A,P,V".
                append("$encodedDeviceId,")
                append("$autoCode,$platform,${AppConfig.version}")
                if (encodedKey.isNotEmpty()) append(",$encodedKey")
            }

            // The hash covers these fields in this order, so changing the order in buildString
            // changes sec.
            val sec = HashGenerator.generate(dataString)

            val request = requestSender.buildRequest(autoCode, AppConfig.version, platform, sec, encodedKey)
            Logger.log("getResponse: $request")

            requestSender.send(
                request = request,
                onSuccess = { response ->
                    _uiState.value = _uiState.value.copy(
                        response = response,
                        settings = response.r ?: _uiState.value.settings,
                        theme    = response.s ?: _uiState.value.theme
                    )
                    when {
                        // Only the first matching branch runs, so a response with t set never
                        // reaches the e or m checks. This branch needs v to be non-null.
                        response.t != null -> {
                            _uiState.value = _uiState.value.copy(
                                status = Status.Activation(response.v!! , response.t)
                            )
                        }
                        // On e == 1 the status goes back to Idle, activation is flagged as needed,
                        // and the stored auto code is reset to the same default used when none is
                        // loaded.
                        response.e == 1 -> {
                            _uiState.value = _uiState.value.copy(response = response, status = Status.Idle)
                            AppConfig.needsActivation = true
                            applyServerConfig(response)
                            viewModelScope.launch(dispatcher.state) {
                                dataStore.saveAutoCode("auto_code_")
                            }
                        }
                        // With m empty and e == 0, the status stays unchanged. The callback blocks
                        // until b and c are both stored, and both must be non-null. If m is null,
                        // no branch matches, but onSuccess still runs.
                        response.m?.isEmpty() == true && response.e == 0 -> {
                            val code = response.b!!
                            val loginKey = response.c!!
                            runBlocking {
                                dataStore.saveAutoCode(code)
                                keyLoginPrefs.saveKey(loginKey)
                            }
                        }
                        response.m?.isNotEmpty() == true -> {
                            // Runs before Success is published, so the clock offset is set by the
                            // time observers react. The save of b and c is only launched here and
                            // may finish later.
                            setResponseState(response)
                            _uiState.value = _uiState.value.copy(
                                response = response,
                                status = Status.Success(response)
                            )
                            applyServerConfig(response)
                            AppConfig.needsActivation = false
                        }
                    }

                    onSuccess()
                    Logger.log("getResponse: Success")
                },
                onFailure = { error ->
                    _uiState.value = _uiState.value.copy(status = Status.Error(error))
                    onFailure()
                    Logger.log("getResponse: Failure: $error")
                }
            )
        }
    }

    // Stores the difference between the server's UTC time and the local clock
    private fun setResponseState(response: ServerResponse) {
        // Resetting the offset first makes serverTime equal to plain local seconds. Example: local
        // 1000 and k 1060 give an offset of 60.
        TimeSync.offset = 0L
        val serverTime = System.currentTimeMillis() / 1000 + TimeSync.offset
        val serverUtcTime = response.k ?: 0L
        TimeSync.offset = serverUtcTime - serverTime
        Logger.log("setResponseState: UTCTime :: Server: $serverUtcTime :::: Local: $serverTime ::: Difference: ${TimeSync.offset}")
        val autoCode = response.b!!
        val key = response.c!!
        // Fire-and-forget: setResponseState returns before both values are saved.
        viewModelScope.launch(dispatcher.state) {
            dataStore.saveAutoCode(autoCode)
            keyLoginPrefs.saveKey(key)
        }
    }

    /**
     * Each field overwrites its target only when non-null, so a response without p or q leaves the
     * current lists untouched.
     */
    private fun applyServerConfig(response: ServerResponse) {
        // Channels and favorites are replaced on every call that carries them.
        response.p?.let { ChannelLists.channels.clear() }
        response.q?.let { ChannelLists.favorites.clear() }
        response.p?.let { ChannelLists.channels.addAll(it) }
        response.q?.let { ChannelLists.favorites.addAll(it) }
        response.j?.let { TimeSync.serverTime = it.toLong() }
        response.a?.let { AppConfig.host = it }
        response.b?.let { AppConfig.userKey = it }
        response.f?.let { AppConfig.token = it }
        response.d?.let { AppConfig.deviceName = it }
        response.o?.let { AppConfig.baseUrl = it }
        response.w?.let { }
        response.l?.let { AppConfig.serverInfo = it.value }
        response.r?.let { settings ->
            settings.region?.let { AppConfig.region = it }
        }
    }

    /**
     * A cold flow: nothing is sent until it is collected. A collector sees Loading and then, if a
     * callback runs, one Success or Error.
     */
    fun sendActivateCodeRequest(
        appHost: String,
        activationCode: String,
        activationPassword: String?
    ): Flow<ChannelsUiState> = flow {
        emit(ChannelsUiState.Loading)

        val encodedDeviceId = Cipher.instance().encode(Prefs.deviceId)
        val platform = AppConfig.platform
        // Encoded even when the password is null, and passed on as deviceIdentifier. The hashed
        // string, however, includes it only for a non-null password.
        val encodedPassword = Cipher.instance().encode(activationPassword)
        val dataString = buildString {
            append("$encodedDeviceId,")
            append("$activationCode,$platform,$appHost")
            if (activationPassword != null) {
                append(",$encodedPassword")
            }
        }

        val appSecret = HashGenerator.generate(dataString)

        val request = requestSender.buildRequest(
            autoCode = activationCode,
            appHost = appHost,
            platform = platform,
            secret = appSecret,
            deviceIdentifier = encodedPassword
        )

        requestSender.send(
            request = request,
            onSuccess = { response ->
                if (!response.c.isNullOrEmpty()) {
                    runBlocking {
                        activate(this@MainViewModel, response)
                    }

                    emit(ChannelsUiState.Success())
                }
                else {
                    emit(ChannelsUiState.Error(response.a!!))
                }
            },
            onFailure = { error ->
                emit(ChannelsUiState.Error(error))
            }
        )
    }

    companion object {
        /**
         * Lives in the companion but reaches the instance's private state. It sets isLoading and
         * isSaving to true and does not clear them.
         */
        private suspend fun activate(keys: MainViewModel, response: ServerResponse) {
            val autoCode = response.b ?: "auto_code_"
            val key      = response.c ?: ""

            keys._uiState.value = keys._uiState.value.copy(isLoading = true, isSaving = true)
            keys.dataStore.saveAutoCode(autoCode)
            keys.keyLoginPrefs.saveKey(key)
        }

        /**
         * An extension declared in the companion, which lets handleEvent call it as a plain member
         * for RefreshLogin.
         */
        fun MainViewModel.refreshResponse() {
            fetchResponse({}, {})
        }
    }
}
