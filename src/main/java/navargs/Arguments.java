package navargs;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments read through navArgs().
 */
public interface Arguments extends NavArgs {
}
