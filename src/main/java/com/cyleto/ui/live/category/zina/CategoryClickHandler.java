/*
 * One-argument click callback for a category in the Zina category fragment. Categories of type 1
 * open the fragment's sub-category dialog. Every other type navigates to the channels destination
 * with the category's name and channels URL.
 */
package com.cyleto.ui.live.category.zina;

import androidx.fragment.app.FragmentManager;

import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import model.Category;

import navigation.CategoryDirections;

import subcategory.SubCategoryDialog;

import checks.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CategoryClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
  public final ZinaCategoryFragment fragment;

  public CategoryClickHandler(ZinaCategoryFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  @Override
  public final Unit invoke(Object o) {
    Category category = (Category) o;
    Checks.checkParameter(category, "category");
    ZinaCategoryFragment fragment = this.fragment;
    if (category.type == 1) {
      SubCategoryDialog dialog = fragment.subCategoryDialog;
      // subCategoryDialog is set elsewhere on the fragment; if it is still null, the click fails
      // with an uninitialized-property error instead of showing anything.
      if (dialog == null) {
        Checks.throwUninitialized("subCategoryDialog");
        throw null;
      }

      // The activity's fragment manager is used, so the activity hosts the dialog rather than the
      // fragment.
      FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
      Checks.checkValue(fragmentManager, "requireActivity().supportFragmentManager");
      dialog.show(fragmentManager, category);
    } else {
      NavDirections directions = CategoryDirections.toChannels(category.name, category.getChannelsUrl(), -1);
      NavHostFragment.findNavController(fragment).navigate(directions);
    }
    return Unit.INSTANCE;
  }
}
