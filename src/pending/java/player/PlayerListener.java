package player;

import h5.i;

import java.util.List;

import l5.u_2;

import q3.l0_2;
import q3.m0_2;
import q3.u0;
import q3.w0_2;
import q3.x0_2;

import uf.k_2;

/**
 * Turns player state changes and errors into view model callbacks. Every other override here does
 * nothing.
 */
public final class PlayerListener implements x0_2.d_2 {
    public final PlayerCallbacks viewModel;

    public PlayerListener(PlayerCallbacks viewModel) {
        this.viewModel = viewModel;
    }

    @Override // q3.x0_2.d_2
    public final void S(int playbackState) {
        tf.a_2<kf.k_2> callback;
        if (playbackState == 1) {
            callback = this.viewModel.onStopped;
        } else if (playbackState == 3) {
            callback = this.viewModel.onReady;
        } else if (playbackState != 4) {
            return;
        } else {
            callback = this.viewModel.onStopped;
        }
        callback.d();
    }

    @Override // q3.x0_2.d_2
    public final void K(u0 error) {
        k_2.f(error, "error");
        ch.a_2.a("onPlayerError: " + error.getLocalizedMessage());
        this.viewModel.onStopped.d();
    }

    /**
     * The overrides from here on exist only to meet the interface and have empty bodies.
     */
    @Override // q3.x0_2.d_2
    public final void D(boolean isPlaying) {
    }

    @Override // q3.x0_2.d_2
    public final void I() {
    }

    @Override // q3.x0_2.d_2
    public final void N(m0_2 mediaMetadata) {
    }

    @Override // q3.x0_2.d_2
    public final void U(l0_2 item, int reason) {
    }

    @Override // q3.x0_2.d_2
    public final void a(boolean muted) {
    }

    @Override // q3.x0_2.d_2
    public final void b() {
    }

    @Override // q3.x0_2.d_2
    public final void i() {
    }

    @Override // q3.x0_2.d_2
    public final void k(int value) {
    }

    @Override // q3.x0_2.d_2
    public final void l(boolean isPlaying, int playbackState) {
    }

    @Override // q3.x0_2.d_2
    public final void t(List metadata) {
    }

    @Override // q3.x0_2.d_2
    public final void F() {
    }

    @Override // q3.x0_2.d_2
    public final void T(boolean flag, int value) {
    }

    @Override // q3.x0_2.d_2
    public final void Z(boolean shuffleModeEnabled) {
    }

    @Override // q3.x0_2.d_2
    public final void b0(x0_2.c_2 events) {
    }

    @Override // q3.x0_2.d_2
    public final void c0(int width, int height) {
    }

    @Override // q3.x0_2.d_2
    public final void h(u_2 cueGroup) {
    }

    @Override // q3.x0_2.d_2
    public final void h0(s4.m0_2 trackGroups, i trackSelections) {
    }

    @Override // q3.x0_2.d_2
    public final void i0(x0_2.e_2 position, x0_2.e_2 position2, int reason) {
    }

    @Override // q3.x0_2.d_2
    public final void m0(boolean isPlaying) {
    }

    @Override // q3.x0_2.d_2
    public final void o(int state) {
    }

    @Override // q3.x0_2.d_2
    public final void r() {
    }

    @Override // q3.x0_2.d_2
    public final void y(int repeatMode) {
    }

    @Override // q3.x0_2.d_2
    public final void z(j4.a_2 videoSize) {
    }

    @Override // q3.x0_2.d_2
    public final void H(List list) {
    }

    @Override // q3.x0_2.d_2
    public final void J(w0_2 parameters) {
    }

    @Override // q3.x0_2.d_2
    public final void M(float volume) {
    }

    @Override // q3.x0_2.d_2
    public final void Q(x0_2.a_2 availableCommands) {
    }

    @Override // q3.x0_2.d_2
    public final void a0() {
    }

    @Override // q3.x0_2.d_2
    public final void c() {
    }

    @Override // q3.x0_2.d_2
    public final void d() {
    }

}
