package com.cyleto.ui.live.category.zina;

import androidx.fragment.app.FragmentManager;

import j1.v_2;

import model.Category;

import navigation.CategoryDirections;

import subcategory.SubCategoryDialog;

import uf.k_2;
import uf.l_2;

public final class CategoryClickHandler extends l_2 implements tf.l_2 {
  public final ZinaCategoryFragment fragment;

  public CategoryClickHandler(ZinaCategoryFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  @Override
  public final Object b(Object o) {
    Category category = (Category) o;
    k_2.f(category, "category");
    ZinaCategoryFragment fragment = this.fragment;
    // Type 1 opens the sub-category dialog on the activity's fragment manager. Every other type
    // navigates straight to the category's screen.
    if (category.type == 1) {
      SubCategoryDialog dialog = fragment.subCategoryDialog;
      // The dialog must be set on the fragment before the first click; a null here ends in k_2.k
      // and a throw.
      if (dialog == null) {
        k_2.k("subCategoryDialog");
        throw null;
      }

      FragmentManager fragmentManager = fragment.b0().B();
      k_2.e(fragmentManager, "requireActivity().supportFragmentManager");
      dialog.show(fragmentManager, category);
    } else {
      v_2 directions = CategoryDirections.toCategory(category.id, category.name, -1);
      e.a_2.h(fragment).l(directions);
    }
    return kf.k_2.a;
  }
}
