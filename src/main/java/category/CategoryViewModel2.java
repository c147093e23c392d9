/*
 * Holds a category screen's state in two state flows: a PageState covering the item, index, grid
 * position and load-status properties, and the list of categories to show. Actions arrive through
 * onAction or handleEvent. SetItems hands its packages to the subclass's setItems. Every other
 * handled action replaces the PageState with a copy that changes only its own properties.
 * addCategories publishes a category list and marks the page as loaded.
 */
package category;

import action.CategoryAction;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;

import state.GridPosition;
import state.PageState;

import uistate.ChannelsUiState;

import com.cyleto.domain.model.vod.Category;
import vod.VodDefaults;
import com.cyleto.domain.model.vod.VodPackage;
import com.cyleto.domain.model.vod.VodItem;
import com.cyleto.domain.model.vod.VodType;

public abstract class CategoryViewModel2 extends ViewModel {
    public final MutableStateFlow<PageState> _pageState;
    public final MutableStateFlow<List<Category<VodItem>>> categoriesState;
    public final StateFlow<List<Category<VodItem>>> categories;
    /**
     * _pageState and pageState hold the same flow object, so a write through either one is seen
     * through both.
     */
    public final MutableStateFlow<PageState> pageState;

    public CategoryViewModel2() {
        // Mask 31 sets all five low bits, so every PageState property takes its default value.
        MutableStateFlow<PageState> pageFlow = StateFlowKt.MutableStateFlow(new PageState(null, null, 0, null, null, 31, null));
        this._pageState = pageFlow;
        this.pageState = pageFlow;
        MutableStateFlow<List<Category<VodItem>>> categoriesFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.categoriesState = categoriesFlow;
        // This is a read-only view of categoriesState, so observers see only the writes made by
        // addCategories.
        this.categories = FlowKt.asStateFlow(categoriesFlow);
    }

    public abstract void setItems(List<VodPackage> list);

    /** The page state under the names the movie screen uses. */
    public final MutableStateFlow<PageState> getMutableState() {
        return _pageState;
    }

    /**
     * This returns the same mutable flow typed as a StateFlow, so callers observe every update
     * made here.
     */
    public final StateFlow<PageState> getState() {
        return _pageState;
    }

    // Keeps the non-empty categories and appends a "See More" item to each of them.
    public final void addCategories(List<Category<VodItem>> data) {
        // The first pass drops categories whose item list is empty; for example, A with 3 items, B
        // with 0 and C with 1 leaves only A and C.
        ArrayList nonEmpty = new ArrayList();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!((Category) next).items.isEmpty()) {
                nonEmpty.add(next);
            }
        }
        ArrayList withSeeMore = new ArrayList(nonEmpty.size());
        Iterator it2 = nonEmpty.iterator();
        while (it2.hasNext()) {
            Category<VodItem> category = (Category) it2.next();
            Intrinsics.checkNotNullParameter(category, "<this>");
            String name = category.name;
            String link = category.link;
            Intrinsics.checkNotNullParameter(name, "categoryName");
            Intrinsics.checkNotNullParameter(link, "categoryLink");
            VodType.CategoryLink type = new VodType.CategoryLink(name, link);
            // The See More entry is appended in place to the category's own items list, so that
            // list must be mutable and the caller's Category objects change too. In the example, A
            // ends with 4 items and C with 2, and the extra entry links to the category's name and
            // link.
            category.items.add(new VodItem("", false, "", "extra_see_more_item_id", "See More", "", null, "", "", type));
            withSeeMore.add(category);
        }
        MutableStateFlow<PageState> pageFlow = this._pageState;
        // Mask 15 keeps the first four properties and replaces only the fifth with a Success
        // status; the page state is set before the category list is published.
        pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, 0, null, new ChannelsUiState.Success(), 15));
        this.categoriesState.setValue(withSeeMore);
    }

    /** onAction under the name the movie screen calls. */
    public final void handleEvent(CategoryAction uiAction) {
        onAction(uiAction);
    }

    /**
     * Action types not matched below change neither flow.
     */
    public final void onAction(CategoryAction uiAction) {
        if (uiAction instanceof CategoryAction.SetItems) {
            setItems(((CategoryAction.SetItems) uiAction).items);
            return;
        }
        if (uiAction instanceof CategoryAction.SelectItem) {
            MutableStateFlow<PageState> pageFlow = this._pageState;
            // Mask 30 clears only bit 1, so just the first property takes the action's item and
            // the other four are kept.
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), ((CategoryAction.SelectItem) uiAction).item, null, 0, null, null, 30));
            return;
        }
        if (uiAction instanceof CategoryAction.FocusItem) {
            MutableStateFlow<PageState> pageFlow = this._pageState;
            // Mask 29 clears only bit 2, so only the second property takes the action's item.
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, ((CategoryAction.FocusItem) uiAction).item, 0, null, null, 29));
            return;
        }
        if (uiAction instanceof CategoryAction.SelectIndex) {
            MutableStateFlow<PageState> pageFlow = this._pageState;
            // Mask 27 clears only bit 4, so only the index changes; the branch has no return, but
            // nothing runs after the if-else chain.
            pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, ((CategoryAction.SelectIndex) uiAction).index, null, null, 27));
        } else {
            if (uiAction instanceof CategoryAction.SetPosition) {
                MutableStateFlow<PageState> pageFlow = this._pageState;
                // Mask 23 clears only bit 8, so only the grid position changes.
                pageFlow.setValue(PageState.copy(pageFlow.getValue(), null, null, 0, ((CategoryAction.SetPosition) uiAction).position, null, 23));
                return;
            }
            if (uiAction instanceof CategoryAction.Reset) {
                MutableStateFlow<PageState> pageFlow = this._pageState;
                PageState value = pageFlow.getValue();
                VodItem vodItem = VodDefaults.EMPTY;
                // Mask 16 keeps only the fifth property, the load status; the first two become
                // VodDefaults.EMPTY, the index 0 and the position (0, 0).
                pageFlow.setValue(PageState.copy(value, vodItem, vodItem, 0, new GridPosition(0, 0), null, 16));
            }
        }
    }
}
