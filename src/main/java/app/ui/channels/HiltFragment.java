/*
 * Base fragment that wires Hilt injection itself. It creates a FragmentComponentManager lazily,
 * wraps the fragment's context and layout inflater so they carry the component, and injects the
 * fragment on its first attach. Both onAttach overloads run the same steps, and the injected flag
 * stops a second injection. Subclasses supply bindingInflater and must be ChannelsFragment
 * instances, because injection casts to that type.
 */
package app.ui.channels;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyleto.ui.live.channels.ChannelsFragment;

import app.ui.base.BaseFragment;
import android.content.ContextWrapper;
import components.ComponentHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import fragmentfix.ContextFix;
import util.StateChecks;
import viewmodel.FactoryWrapper;

public abstract class HiltFragment<VB extends ViewBinding,VM extends ViewModel> extends BaseFragment<VB,VM> implements ComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * The wrapper is built once. contextWrapperReady keeps the ContextFix.isDisabled result for
     * the context seen at that moment.
     */
    private void ensureContextWrapper() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = ContextFix.isDisabled(super.getContext());
        }
    }

    public HiltFragment() {
        injected = false;
    }

    /** The screen's binding inflater, as the screens built on this class name it. */
    public abstract Function3<LayoutInflater, ViewGroup, Boolean, VB> bindingInflater();

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, VB> getBindingInflater() {
        return bindingInflater();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper built for one activity must not be reused after attaching to another one.
        StateChecks.check(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if(!injected) {
            // The flag is set before injecting, so the second onAttach overload, which also runs,
            // does not inject again.
            injected = true;
            ((ChannelsFragmentInjector) generatedComponent()).injectFragment((ChannelsFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get an inflater whose context is wrapped with this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field with a second check under the lock makes concurrent first calls
        // create only one manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null){
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if(!injected) {
            injected = true;
            ((ChannelsFragmentInjector) generatedComponent()).injectFragment((ChannelsFragment)this);
        }
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default view model factory is wrapped by FactoryWrapper before it is returned.
        return FactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Context getContext() {
        // Returns null while the fragment has no context, unless contextWrapperReady was set;
        // otherwise it returns the wrapped context.
        if(super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
