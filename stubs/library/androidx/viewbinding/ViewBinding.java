/*
 * Stand-in for androidx.databinding:viewbinding (its ViewBinding interface), which no registry here
 * serves. The generated bindings (tools/ViewBindingGen.java) implement it.
 */
package androidx.viewbinding;

import android.view.View;

/** A class holding the views of one layout. */
public interface ViewBinding {
    /** The layout's outermost view. */
    View getRoot();
}
