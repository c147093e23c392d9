package app.ui.channels;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

import com.cyleto.ui.live.channels.ChannelsFragment;

import app.ui.base.BaseFragment;
import binding.Binding;
import components.ComponentHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import fragmentfix.ContextFix;
import util.StateChecks;
import viewmodel.FactoryWrapper;

/**
 * Base fragment that creates its component lazily and injects the fragment once. Context handed
 * out goes through contextWrapper.
 */
public abstract class HiltFragment<VB extends Binding,VM extends j0_2> extends BaseFragment<VB,VM> implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * The wrapper is created at most once; later calls reuse it. Readiness is decided at that
     * moment from super.p().
     */
    private void ensureContextWrapper() {
        if(contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.p(), this);
            contextWrapperReady = ContextFix.isEnabled(super.p());
        }
    }

    public HiltFragment() {
        injected = false;
    }

    @Override
    public final void J(final Activity activity) {
        I = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching with a different activity is rejected, because the wrapper from the first
        // attach is kept.
        StateChecks.check(contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        // Both attach callbacks can run. The injected flag makes the second one skip, so fields
        // are injected only once.
        if(!injected) {
            injected = true;
            ((ChannelsFragmentInjector) generatedComponent()).injectFragment((ChannelsFragment)this);
        }
    }

    @Override
    public final LayoutInflater Q(final Bundle bundle) {
        LayoutInflater layoutInflater = super.Q(bundle);
        // The inflater is cloned around a fragment wrapper so views inflated from it get this
        // fragment's context.
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked check see a manager built
        // by another thread. The inner check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null){
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.e();
    }
    @Override
    public final void K(final Context context) {
        super.K(context);
        ensureContextWrapper();
        if(!injected) {
            injected = true;
            ((ChannelsFragmentInjector) generatedComponent()).injectFragment((ChannelsFragment)this);
        }
    }
    @Override
    public final l0_2.b_2 j() {
        return FactoryWrapper.wrap(this, super.j());
    }
    @Override
    public final Context p() {
        // Before the fragment has a host context, callers get null unless the wrapper was marked
        // ready. Otherwise the wrapper is created if needed and returned.
        if(super.p() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
