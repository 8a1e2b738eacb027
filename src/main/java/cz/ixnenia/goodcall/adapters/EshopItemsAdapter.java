/*
 * Lists the items of one e-shop category, with one EshopItemListItem per entry of category.items.
 * setCategoryWithItems swaps in another category and redraws, and getCategory returns the category
 * currently shown. Rows are recycled through the list item kept in each view's tag. The list items
 * receive this adapter, so getParentFragment gives them the owning fragment.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.ixnenia.goodcall.entities.EshopCategoryData;
import cz.ixnenia.goodcall.entities.EshopItemData;
import cz.ixnenia.goodcall.listitems.EshopItemListItem;
import cz.ixnenia.goodcall.screens.fragments.EshopItemsFragment;

public class EshopItemsAdapter extends BaseAdapter {
    private Context context;
    private final EshopItemsFragment parentFragment;
    private EshopCategoryData category;

    public EshopItemsAdapter(Context context, EshopItemsFragment parentFragment, EshopCategoryData category) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.category = category;
    }

    public EshopItemsAdapter(Context context,
                             EshopItemsFragment parentFragment) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.category = new EshopCategoryData();
    }

    @Override
    public int getCount() {
        // A null category counts as zero rows. The list then never calls getItem or getView, which
        // read category.items directly.
        if (category == null)
            return 0;
        return category.items.size();
    }

    @Override
    public Object getItem(int i) {
        return category.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EshopItemListItem listItem;
        EshopItemData itemData = category.items.get(position);

        // A new view stores its list item in its tag. A recycled view reuses the one stored there
        // and is rebound below.
        if (convertView == null) {
            listItem = new EshopItemListItem(context, this, parent);
            listItem.getView().setTag(listItem);
        } else {
            listItem = (EshopItemListItem) convertView.getTag();
        }

        listItem.setItemData(itemData, position);

        return listItem.getView();
    }

    public EshopItemsFragment getParentFragment() {
        return parentFragment;
    }

    public void setCategoryWithItems(EshopCategoryData category) {
        // Replaces the reference without copying it, then redraws. Null is accepted and shows an
        // empty list.
        this.category = category;
        notifyDataSetChanged();
    }

    public EshopCategoryData getCategory() {
        return category;
    }
}
