/*
 * Base for screens that inflates a view binding, records itself as FragmentHost.current and passes
 * header action events to an optional listener. Events are collected only from onResume until
 * onPause, onStop or onDestroyView, each of which cancels the collecting job. Subclasses supply
 * the binding inflater and setup; onCreateView, onViewCreated, onPause and onResume are final so
 * this order holds. Key events are sent through the activity while the shared DispatchState flag
 * is raised.
 */
package app.ui.base

import action.ActionEventListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.cyleto.data.remote.network.event.header.HeaderEventService
import dispatch.DispatchState
import input.KeyEventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger

@Suppress("PrivatePropertyName")
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> :
    Fragment(), KeyEventHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a binding only while the view
     * exists.
     */
    private var _binding: VB? = null
    /**
     * The running collector of header action events, or null when nothing is being observed.
     */
    private var actionJob: Job? = null

    var actionListener: ActionEventListener? = null

    /**
     * The listener under the name the screens set; it is the one actionListener holds.
     */
    var actionEventListener: ActionEventListener?
        get() = actionListener
        set(value) {
            actionListener = value
        }

    /** Inflates the screen's layout into its binding. */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the container to the fragment manager.
        this._binding = bindingInflater(inflater, container, false)
        // Set here and again in onAttach.
        FragmentHost.current = this
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }


    /**
     * Init attachments in the fragment
     * */
    open fun initViews() = setup()

    /** Sets up the screen's views once they exist. */
    abstract fun setup()

    /**
     * Read this only between onCreateView and onDestroyView, while _binding is set.
     */
    val binding: VB
        get() = _binding as VB

    override fun onDestroyView() {
        _binding = null
        // Resets the shared dispatch flag so it is not left raised once this view is gone.
        DispatchState.isDispatching = false
        cancelActionObserving()
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        cancelActionObserving()
    }

    final override fun onResume() {
        super.onResume()
        // Cancels any earlier job first, so only one collector runs at a time.
        cancelActionObserving()
        // The listener is checked only here, so one set after onResume gets no events until the
        // next resume.
        if (actionListener != null) {
            Logger.log("startObservingActionEvents: Now started to listen to action events")

            actionJob = lifecycleScope.launch {
                HeaderEventService.actionEvent.collect {
                    // The safe call covers the listener being cleared while collection is running.
                    actionListener?.onActionEvent(it)
                    Logger.log("startObservingActionEvents: event triggered: $it")
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        cancelActionObserving()
    }

    override fun dispatchKeyEvent(event: KeyEvent, activity: Activity): Boolean {
        // The flag is raised only for the time the activity handles the event.
        DispatchState.isDispatching = true
        activity.dispatchKeyEvent(event)
        DispatchState.isDispatching = false
        // Always reports the event as not consumed, whatever the activity did with it.
        return false
    }

    /**
     * Can be called more than once; with no job it does nothing.
     */
    private fun cancelActionObserving(){
        actionJob?.cancel()
        actionJob = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentHost.current = this
    }

}
