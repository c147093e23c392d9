/*
 * Runs the live channel screen. setup() builds empty adapters, a ChannelsController over the
 * binding and the lazily created player, then the number-entry and key helpers that take that
 * controller, and last starts collecting channel states into a ChannelsStateCollector. onKeyEvent
 * routes digits, D-pad, channel and enter keys to those helpers depending on which overlay is
 * shown, and hands other keys back to the activity with KeyEventState.isForwarding raised. Header
 * actions arrive through onActionEvent. The controller and helpers are lateinit, so key handling
 * needs setup() to have run first.
 */
package com.cyleto.ui.live.channels

import a9.PrefsLive
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import logging.Logger
import com.cyleto.data.remote.network.event.header.ActionHeaderEvent
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import com.cyleto.ui.viewmodels.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import e.KeyEventState
import e.TimeOffset
import app.ui.channels.BackPressCallback
import app.ui.channels.ChannelsAdapter
import app.ui.channels.ChannelsFragmentArgs
import app.ui.channels.HiltFragment
import fb.ChannelsController
import fb.NumberEntryCoroutine
import fb.SkipToNumberHelper
import gb.MenuAdapter
import hb.TypeAdapter
import ib.FragmentChannlesBinding
import jb.ScreenState
import app.player.DefaultPlayerController
import app.player.PlayerDefaults
import event.Event as MainAction
import action.ActionEventListener
import javax.inject.Inject
import channels.fetchChannels
import com.bumptech.glide.RequestManager
import com.cyleto.ui.live.channels.PlayerStateHandler as PlayerListener

class ChannelsFragment: HiltFragment<FragmentChannlesBinding, ChannelsViewModel>(),
    ActionEventListener {
    /**
     * Shared by the three list adapters built in setup(); the TypeAdapter does not take it.
     */
    @Inject
    lateinit var glide: RequestManager

    /**
     * Static constants
     */
    companion object {
        const val DEFAULT_VALUE = 0

        /** The screen's views, for the Java helpers. */
        @JvmStatic
        fun getBinding(fragment: ChannelsFragment) = fragment.binding

        /** Leaves the player (full screen or time shift) for the channel list. */
        @JvmStatic
        fun returnToList(fragment: ChannelsFragment) {
            // Order matters: player controls hidden first, then the overlays, then the screen
            // state switched to OPEN_LIST.
            fragment.binding.hardwarePlayerView.hideController()
            fragment.baseFragmentHelper.hideOverlays()
            fragment.baseFragmentHelper.setScreenMode(ScreenState.OPEN_LIST)
        }
    }

    /**
     * Scoped to this fragment, while mainViewModel below is the activity's shared instance.
     */
    val channelsViewModel: ChannelsViewModel by viewModels()
    @Inject
    lateinit var keyLoginPrefs: PrefsLive
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Navigation arguments; setup() reads language, url and categoryId from them.
     */
    val args: ChannelsFragmentArgs by navArgs()

    /**
     * Player created on first use with the context of the binding's root
     */
    private val player by lazy {
        // Built on first access from binding.root's context, so that first access needs the view
        // binding to exist.
        val context = binding.root.context
        DefaultPlayerController(context, PlayerListener(this), PlayerDefaults)
    }

    /**
     * Holds the screen state and the adapters of the channel screen
     */
    lateinit var baseFragmentHelper: ChannelsController

    /**
     * Number entry controller
     */
    lateinit var skipHelper: SkipToNumberHelper

    /**
     * Key event controller
     */
    private lateinit var keyEventHelper: NumberEntryCoroutine

    /**
     * The back callback is registered with this fragment as lifecycle owner, so the dispatcher
     * uses it only while the fragment is started and drops it on destroy; if the activity is not a
     * ComponentActivity, no callback is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressCallback(this)
        )
        // Makes this fragment the ActionEventListener whose onActionEvent handles header actions.
        actionEventListener = this
    }

    override fun onStart() {
        super.onStart()
        Logger.log("START")
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped every time the fragment stops, not only when it is destroyed.
        onStopFragment()
        Logger.log("STOP")
    }

    override fun bindingInflater() = ChannelsBindingInflater

    override fun setup() {
        val language = args.language
        val url = args.url
        val categoryId = args.categoryId
        //Init adapter
        val mainAdapter = ChannelsAdapter(glide, false)
        // Adapters start empty; the TypeAdapter's types are set later by ChannelsStateCollector on
        // a Success state, and the helpers built there receive the channel list.
        mainAdapter.setChannels(emptyList())

        val tvAdapter = MenuAdapter(glide)
        tvAdapter.setItems(emptyList())

        val favFlow = TypeAdapter()
        favFlow.types = emptySet()

        // Same adapter class as mainAdapter, built with true instead of false.
        val favTvAdapter = ChannelsAdapter(glide, true)
        favTvAdapter.setChannels(emptyList())

        // The controller must exist before the two helpers below, since both take it.
        baseFragmentHelper = ChannelsController(
            binding,
            player,
            mainAdapter,
            tvAdapter,
            favFlow,
            favTvAdapter,
            lifecycle
        )
        /**
         * Initialize the skip helper
         */
        skipHelper = SkipToNumberHelper(
            baseFragmentHelper,
            lifecycle
                .coroutineScope
        )
        /**
         * Create the key event controller
         */
        keyEventHelper = NumberEntryCoroutine(
            binding,
            baseFragmentHelper,
            skipHelper,
            lifecycleScope
        ).apply { restartHideTimer() }

        // Start our channels fetch job
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted pauses this block while the view is below STARTED and cancels it
            // when the view is destroyed. Because the collector reads baseFragmentHelper, this
            // launch comes after the controller is assigned. One ChannelsStateCollector receives
            // every state of this collection.
            channelsViewModel.fetchChannels(url)
            channelsViewModel.channelsState.collect(
                ChannelsStateCollector(
                    this@ChannelsFragment, categoryId, favFlow, language
                )
            )
        }
    }

    override fun onActionEvent(event: ActionHeaderEvent) {
        // ChangeTime adds to the shared TimeOffset.offset rather than replacing it: two events of
        // 30 leave it 60 higher. Any other event falls to the empty else.
        when (event) {
            is ActionHeaderEvent.ChangeTime -> TimeOffset.offset += event.time.toLong()
            ActionHeaderEvent.ContentReload -> player.reload()
            ActionHeaderEvent.ContentStop -> player.stop()
            ActionHeaderEvent.ExitApp -> requireActivity().finish()
            ActionHeaderEvent.RefreshLogin -> mainViewModel.onAction(MainAction.RefreshLogin)
            else -> {}
        }
    }

    /**
     * Returns true when the key was consumed here; false after passing it to the activity.
     */
    override fun onKeyEvent(event: KeyEvent, activity: Activity): Boolean {
        val vm = baseFragmentHelper
        // In time shift the player view gets the key first, and the channel handling below is
        // skipped entirely.
        if (vm.screenState.value == ScreenState.TIME_SHIFT) {
            if (binding.hardwarePlayerView.dispatchKeyEvent(event)) return true
            else {
                // The flag is raised only for the duration of the activity dispatch, so code
                // reached from there can tell the event came from this fragment.
                KeyEventState.isForwarding = true
                activity.dispatchKeyEvent(event)
                KeyEventState.isForwarding = false
                return false
            }
        }
        return when (event.keyCode) {
            KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8,
            KeyEvent.KEYCODE_9 -> {
                // displayLabel of a digit key is its digit character, so onNumberEntry receives
                // "0" to "9".
                keyEventHelper.restartHideTimer()
                keyEventHelper.skipHelper
                    .onNumberEntry(event.displayLabel.toString())
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                keyEventHelper.restartHideTimer()
                // With 10 channels, lastPosition is 9. If 9 is selected, nextPosition is 10, so
                // moveSelection gets false, 10, true and the other target 0. An empty list gives
                // lastPosition -1.
                val lastPosition = keyEventHelper.baseFragmentHelper.channelsAdapter.itemCount - 1
                if (keyEventHelper.isChannelListShown()) {
                    val nextPosition =
                        keyEventHelper.baseFragmentHelper.channelsAdapter.selectedPosition + 1
                    keyEventHelper.moveSelection(
                        nextPosition <= lastPosition,
                        nextPosition,
                        nextPosition > lastPosition,
                        0
                    )
                    true
                } else {
                    keyEventHelper.handleVerticalKey(activity, event, 0, lastPosition)
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                keyEventHelper.restartHideTimer()
                val lastPosition = keyEventHelper.baseFragmentHelper.channelsAdapter.itemCount - 1
                if (keyEventHelper.isChannelListShown()) {
                    // Mirror of DPAD_UP. With position 0 selected, previousPosition is -1, so
                    // moveSelection gets false, -1, true and lastPosition as the other target.
                    val previousPosition =
                        keyEventHelper.baseFragmentHelper.channelsAdapter.selectedPosition - 1
                    keyEventHelper.moveSelection(
                        previousPosition >= 0,
                        previousPosition,
                        previousPosition < 0,
                        lastPosition
                    )
                    true
                } else {
                    keyEventHelper.handleVerticalKey(activity, event, lastPosition, 0)
                }
            }

            // Direction is passed as -1 for left and 1 for right.
            KeyEvent.KEYCODE_DPAD_LEFT -> keyEventHelper.handleHorizontalKey(-1, activity, event)

            KeyEvent.KEYCODE_DPAD_RIGHT -> keyEventHelper.handleHorizontalKey(1, activity, event)

            KeyEvent.KEYCODE_PAGE_UP,
            KeyEvent.KEYCODE_CHANNEL_UP -> {
                keyEventHelper.restartHideTimer()
                // The channel changes directly only when neither the list nor number entry is on
                // screen; otherwise handleChannelKey decides.
                if (!keyEventHelper.isChannelListShown() && !keyEventHelper.isNumberEntryShown()) {
                    keyEventHelper.baseFragmentHelper.channelUp()
                    true
                } else {
                    keyEventHelper.handleChannelKey(activity, event)
                }
            }

            KeyEvent.KEYCODE_PAGE_DOWN,
            KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                keyEventHelper.restartHideTimer()
                if (!keyEventHelper.isChannelListShown() && !keyEventHelper.isNumberEntryShown()) {
                    keyEventHelper.baseFragmentHelper.channelDown()
                    true
                } else {
                    keyEventHelper.handleChannelKey(activity, event)
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {
                keyEventHelper.restartHideTimer()
                when {
                    // Number entry takes precedence over the channel list when both report shown.
                    keyEventHelper
                        .isNumberEntryShown() -> {
                        val skip = keyEventHelper.skipHelper
                        // With no found channel, nothing is selected, but the entry is still
                        // hidden and the key is consumed.
                        skip.foundChannel?.let {
                            skip.baseFragmentHelper.channelsAdapter.selectChannel(it)
                        }
                        keyEventHelper.skipHelper.hide()
                        true
                    }
                    keyEventHelper
                        .isChannelListShown() -> {
                        // Confirms first, then hides the overlays.
                        keyEventHelper.confirmSelection()
                        keyEventHelper.baseFragmentHelper.hideOverlays()
                        true
                    }

                    else -> {
                        // With no overlay shown, Enter goes to the activity and counts as
                        // unhandled.
                        KeyEventState.isForwarding = true
                        activity.dispatchKeyEvent(event)
                        KeyEventState.isForwarding = false
                        false
                    }
                }
            }

            else -> {
                // Every key not listed above is forwarded the same way and reported unhandled.
                KeyEventState.isForwarding = true
                activity.dispatchKeyEvent(event)
                KeyEventState.isForwarding = false
                false
            }
        }
    }

    /** The screen stopped: the player stops and lets its decoders go; a later play starts it again. */
    fun onStopFragment() {
        player.stop()
    }

    fun resetControls() {
        // Used to bring the screen back to a plain state, with a fresh hide-timer run.
        baseFragmentHelper.hideOverlays()
        keyEventHelper.restartHideTimer()
    }

    override fun onDestroyView() {
        // The number entry is hidden while the view still exists, before super.onDestroyView()
        // runs.
        skipHelper
            .hide()
        super
            .onDestroyView()
    }

}
