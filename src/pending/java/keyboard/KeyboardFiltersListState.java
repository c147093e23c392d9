package keyboard;

import filter.KeyboardFilter;

import java.util.List;

import lf.m_2;

import q1.e_2;

import uf.f_2;
import uf.k_2;

/**
 * Lists of the language and genre filters that can be chosen. Equality compares both lists.
 */
public final class KeyboardFiltersListState {
    public final List<KeyboardFilter> genreList;
    public final List<KeyboardFilter> languageList;

    public KeyboardFiltersListState() {
        this(null, null, 3, null);
    }

    /**
     * Arguments are ignored, and both lists start as m_2.f.
     */
    public KeyboardFiltersListState(List<KeyboardFilter> languageList, List<KeyboardFilter> genreList, int mask, f_2 marker) {
        this(m_2.f, m_2.f);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyboardFiltersListState)) {
            return false;
        }
        KeyboardFiltersListState keyboardFiltersListState = (KeyboardFiltersListState) other;
        return k_2.a(this.languageList, keyboardFiltersListState.languageList) && k_2.a(this.genreList, keyboardFiltersListState.genreList);
    }

    /**
     * The hash follows list contents, so the lists must not change while this state sits in a
     * hash-based collection.
     */
    public int hashCode() {
        return this.genreList.hashCode() + (this.languageList.hashCode() * 31);
    }

    public String toString() {
        StringBuilder sb = android.support.v4.media.a_2.a("KeyboardFiltersListState(languageList=");
        sb.append(this.languageList);
        sb.append(", genreList=");
        return e_2.a(sb, this.genreList, ')');
    }

    /**
     * The lists are stored as given, with no copy and no null check.
     */
    public KeyboardFiltersListState(List<KeyboardFilter> languageList, List<KeyboardFilter> genreList) {
        this.languageList = languageList;
        this.genreList = genreList;
    }
}
