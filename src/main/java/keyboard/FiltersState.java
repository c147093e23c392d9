/*
 * Immutable value holding the keyboard's filter choices: a sort flag, query text, and the selected
 * language and genre filters. A copy with a bit mask lets callers change some fields and keep the
 * rest. equals, hashCode and toString all cover the four fields.
 */
package keyboard;

import filter.KeyboardFilter;
import filter.KeyboardFilters;

import navargs.Hashing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FiltersState {
    public final boolean isSorted;
    public final String query;
    public final KeyboardFilter selectedKeyboardFilterGenre;
    public final KeyboardFilter selectedKeyboardFilterLanguage;

    public FiltersState() {
        this(false, null, null, null, 15, null);
    }

    /**
     * This constructor ignores every argument and always builds the defaults: not sorted, an empty
     * query, and KeyboardFilters.DEFAULT for both filters.
     */
    public FiltersState(boolean isSorted, String query, KeyboardFilter language, KeyboardFilter genre, int mask, DefaultConstructorMarker marker) {
        this(false, "", KeyboardFilters.DEFAULT, KeyboardFilters.DEFAULT);
    }

    /**
     * Each set bit in mask keeps the current value of one argument: 1 the sort flag, 2 the query,
     * 4 the language, 8 the genre. For example, mask 14 with isSorted true gives a sorted copy
     * with the other three fields unchanged. Masked arguments may be passed as null because they
     * are replaced before copy's null checks.
     */
    public static FiltersState copy$default(FiltersState filtersState, boolean isSorted, String query, KeyboardFilter language, KeyboardFilter genre, int mask) {
        if ((mask & 1) != 0) {
            isSorted = filtersState.isSorted;
        }
        if ((mask & 2) != 0) {
            query = filtersState.query;
        }
        if ((mask & 4) != 0) {
            language = filtersState.selectedKeyboardFilterLanguage;
        }
        if ((mask & 8) != 0) {
            genre = filtersState.selectedKeyboardFilterGenre;
        }
        return filtersState.copy(isSorted, query, language, genre);
    }

    /**
     * A null query or filter fails Kotlin's parameter null checks before any new instance is
     * built.
     */
    public final FiltersState copy(boolean isSorted, String query, KeyboardFilter language, KeyboardFilter genre) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(language, "selectedKeyboardFilterLanguage");
        Intrinsics.checkNotNullParameter(genre, "selectedKeyboardFilterGenre");
        return new FiltersState(isSorted, query, language, genre);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FiltersState)) {
            return false;
        }
        FiltersState filtersState = (FiltersState) other;
        return this.isSorted == filtersState.isSorted && Intrinsics.areEqual(this.query, filtersState.query) && Intrinsics.areEqual(this.selectedKeyboardFilterLanguage, filtersState.selectedKeyboardFilterLanguage) && Intrinsics.areEqual(this.selectedKeyboardFilterGenre, filtersState.selectedKeyboardFilterGenre);
    }

    public int hashCode() {
        int sortedHash = this.isSorted ? 1 : 0;
        // The hash folds in the sort flag, the query, the language and the genre in that order
        // with factor 31, so states that equals finds equal hash the same.
        return this.selectedKeyboardFilterGenre.hashCode() + ((this.selectedKeyboardFilterLanguage.hashCode() + Hashing.combine(this.query, sortedHash * 31, 31)) * 31);
    }

    public String toString() {
        return "FiltersState(isSorted=" + this.isSorted + ", query=" + this.query + ", selectedKeyboardFilterLanguage=" + this.selectedKeyboardFilterLanguage + ", selectedKeyboardFilterGenre=" + this.selectedKeyboardFilterGenre + ')';
    }

    public FiltersState(boolean isSorted, String query, KeyboardFilter language, KeyboardFilter genre) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(language, "selectedKeyboardFilterLanguage");
        Intrinsics.checkNotNullParameter(genre, "selectedKeyboardFilterGenre");
        this.isSorted = isSorted;
        this.query = query;
        this.selectedKeyboardFilterLanguage = language;
        this.selectedKeyboardFilterGenre = genre;
    }
}
