package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A class that holds its Hilt component (HiltFragment), so Hilt's entry points reach it.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
}
