/*
 * Supplies one EshopCategoryListItem row per category from a list it holds by reference. Each row
 * view keeps its list item in its tag, so a recycled view is rebound with setCategoryData instead
 * of being rebuilt. The list items are built with this adapter, and getParentFragment gives them
 * the owning fragment.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.ixnenia.goodcall.entities.EshopCategoryData;
import cz.ixnenia.goodcall.listitems.EshopCategoryListItem;
import cz.ixnenia.goodcall.screens.fragments.EshopCategoriesFragment;

import java.util.ArrayList;
import java.util.List;

public class EshopCategoryAdapter extends BaseAdapter {
    private Context context;
    private final EshopCategoriesFragment parentFragment;
    /**
     * Held by reference, not copied. The two-argument constructor starts it empty.
     */
    private List<EshopCategoryData> categories;

    public EshopCategoryAdapter(Context context, EshopCategoriesFragment parentFragment, List<EshopCategoryData> categories) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.categories = categories;
    }

    public EshopCategoryAdapter(Context context,
                                EshopCategoriesFragment parentFragment) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.categories = new ArrayList<EshopCategoryData>();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell categories apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EshopCategoryListItem listItem;
        EshopCategoryData category = categories.get(position);

        // A new view gets its list item stored in its tag. A recycled view already carries one
        // from an earlier call.
        if (convertView == null) {
            listItem = new EshopCategoryListItem(context, this, parent);
            listItem.getView().setTag(listItem);
        } else {
            listItem = (EshopCategoryListItem) convertView.getTag();
        }

        // Rebinding happens for new and recycled rows alike, so a reused view always shows the
        // category at this position.
        listItem.setCategoryData(category, position);

        return listItem.getView();
    }

    public EshopCategoriesFragment getParentFragment() {
        return parentFragment;
    }

    public void setCategories(List<EshopCategoryData> categories) {
        // Replaces the list reference and redraws. Later changes to the passed list only appear
        // after another notify.
        this.categories = categories;
        notifyDataSetChanged();
    }
}
