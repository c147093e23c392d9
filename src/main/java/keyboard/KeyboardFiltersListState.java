/*
 * Immutable pair of the language and genre filter lists, with equality, hashing and printing over
 * both lists.
 */
package keyboard;

import filter.KeyboardFilter;

import java.util.List;

import java.util.Collections;



import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardFiltersListState {
    public final List<KeyboardFilter> genreList;
    public final List<KeyboardFilter> languageList;

    public KeyboardFiltersListState() {
        this(null, null, 3, null);
    }

    /**
     * This constructor ignores both list arguments and the mask, and always yields two empty
     * lists; the no-argument constructor relies on this.
     */
    public KeyboardFiltersListState(List<KeyboardFilter> languageList, List<KeyboardFilter> genreList, int mask, DefaultConstructorMarker marker) {
        this(Collections.emptyList(), Collections.emptyList());
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyboardFiltersListState)) {
            return false;
        }
        KeyboardFiltersListState keyboardFiltersListState = (KeyboardFiltersListState) other;
        return Intrinsics.areEqual(this.languageList, keyboardFiltersListState.languageList) && Intrinsics.areEqual(this.genreList, keyboardFiltersListState.genreList);
    }

    public int hashCode() {
        // The hash is the language list's hash times 31 plus the genre list's hash; like equals,
        // it depends on the lists' own element-wise equality.
        return this.genreList.hashCode() + (this.languageList.hashCode() * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("KeyboardFiltersListState(languageList=");
        sb.append(this.languageList);
        sb.append(", genreList=");
        return sb.append(this.genreList).append(')').toString();
    }

    /**
     * The lists are stored as given, with no null check and no copy, so later changes to a passed
     * mutable list show through this object.
     */
    public KeyboardFiltersListState(List<KeyboardFilter> languageList, List<KeyboardFilter> genreList) {
        this.languageList = languageList;
        this.genreList = genreList;
    }
}
