package category;

import action.CategoryAction;

import androidx.lifecycle.j0_2;

import gg.n_2;
import gg.p;
import gg.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lf.e_2;
import lf.k_2;
import lf.m_2;

import state.GridPosition;
import state.PageState;

import ui.ChannelsUiState;

import vod.Category;
import vod.VodDefaults;
import vod.VodEntry;
import vod.VodItem;
import vod.VodType;

/**
 * Holds the page state and the category list as observable flows. Subclasses supply setItems.
 */
public abstract class CategoryViewModel2 extends j0_2 {
    public final w_2<PageState> _pageState;
    public final w_2<List<Category<VodItem>>> categoriesState;
    public final p<List<Category<VodItem>>> pageLiveData;
    public final p<PageState> pageState;

    public CategoryViewModel2() {
        // Judging by the arguments, mask 31 has all five field bits set, so this starts from the
        // defaults.
        n_2 pageFlow = e.a_2.a(new PageState(null, null, 0, null, null, 31, null));
        this._pageState = (w_2<PageState>) pageFlow;
        this.pageState = new p<>(pageFlow);
        n_2 categoriesFlow = e.a_2.a(m_2.f);
        this.categoriesState = (w_2<List<Category<VodItem>>>) categoriesFlow;
        this.pageLiveData = new p<>(categoriesFlow);
    }

    public abstract void setItems(List<VodEntry> list);

    // Keeps the non-empty categories and appends a "See More" item to each of them.
    public final void addCategories(List<Category<VodItem>> data) {
        ArrayList nonEmpty = new ArrayList();
        Iterator it = k_2.I(data).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Empty categories are dropped, so no row ends up holding only a See More entry. If
            // every category is empty, an empty list is published.
            if (!((Category) next).items.isEmpty()) {
                nonEmpty.add(next);
            }
        }
        ArrayList withSeeMore = new ArrayList(e_2.r(nonEmpty));
        Iterator it2 = nonEmpty.iterator();
        while (it2.hasNext()) {
            Category<VodItem> category = (Category) it2.next();
            uf.k_2.f(category, "<this>");
            String name = category.name;
            String link = category.link;
            uf.k_2.f(name, "categoryName");
            uf.k_2.f(link, "categoryLink");
            VodType.CategoryLink type = new VodType.CategoryLink(name, link);
            // This adds to the category's own items list. Calling it again on the same objects
            // adds a second See More entry. The fixed id marks the extra entry, and the
            // CategoryLink type carries the category name and link.
            category.items.add(new VodItem("", false, "", "extra_see_more_item_id", "See More", "", null, "", "", type));
            withSeeMore.add(category);
        }
        w_2<PageState> pageFlow = this._pageState;
        // The page state is set to Success before the categories are published. Observers
        // therefore see success first, even when the list is empty.
        pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, 0, null, new ChannelsUiState.Success(null, 1, null), 15));
        this.categoriesState.setValue(withSeeMore);
    }

    /**
     * Each action changes a single page state field, and unmatched actions are ignored. The mask
     * passed in each branch has that field's bit cleared. For example, 30 = 0b11110 clears bit 0
     * for the selected item.
     */
    public final void onAction(CategoryAction uiAction) {
        if (uiAction instanceof CategoryAction.SetItems) {
            setItems(((CategoryAction.SetItems) uiAction).items);
            return;
        }
        if (uiAction instanceof CategoryAction.SelectItem) {
            w_2<PageState> pageFlow = this._pageState;
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), ((CategoryAction.SelectItem) uiAction).item, null, 0, null, null, 30));
            return;
        }
        if (uiAction instanceof CategoryAction.FocusItem) {
            w_2<PageState> pageFlow = this._pageState;
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, ((CategoryAction.FocusItem) uiAction).item, 0, null, null, 29));
            return;
        }
        if (uiAction instanceof CategoryAction.SelectIndex) {
            w_2<PageState> pageFlow = this._pageState;
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, ((CategoryAction.SelectIndex) uiAction).index, null, null, 27));
        } else {
            if (uiAction instanceof CategoryAction.SetPosition) {
                w_2<PageState> pageFlow = this._pageState;
                pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, 0, ((CategoryAction.SetPosition) uiAction).position, null, 23));
                return;
            }
            if (uiAction instanceof CategoryAction.Reset) {
                w_2<PageState> pageFlow = this._pageState;
                PageState value = pageFlow.getValue();
                VodItem vodItem = VodDefaults.EMPTY;
                // Reset puts both item slots to the empty item, the index to 0 and the grid to (0,
                // 0). Mask 16 leaves only the fifth bit set, so the ui state is not passed here.
                pageFlow.setValue(PageState.copy(value, vodItem, vodItem, 0, new GridPosition(0, 0), null, 16));
            }
        }
    }
}
