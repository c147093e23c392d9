/*
 * An empty ViewModel subclass; it declares no state or behaviour.
 */
package com.cyleto.ui.security.screens.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel extends ViewModel {

}
