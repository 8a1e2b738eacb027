/*
 * Splits one pool of codebook locations into a selected list and a not-selected list. The selected
 * list forms the adapter's rows. The not-selected list is exposed as names and a count, and a
 * caller picks from it by index. Locations are moved between the two lists rather than copied.
 * Every change goes through the overridden notifyDataSetChanged, which also resizes the host
 * ListView to fit its rows and informs an optional extra observer.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cz.ixnenia.goodcall.entities.CodebookData;
import cz.ixnenia.goodcall.entities.IdData;
import cz.ixnenia.goodcall.listitems.FilterLocationListItem;
import cz.ixnenia.goodcall.utils.ListViewHeightHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterLocationsSharedAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;

    /**
     * The rows of the list. getCount, getItem and getView read only this list.
     */
    private ArrayList<CodebookData> selectedItems = new ArrayList<>();
    /**
     * Indices into this list are the indices of getNotSelectedItemsAsStrings, and
     * selectItemByIndex expects them. setSelectedItems and unselectItem keep it in name order.
     */
    private ArrayList<CodebookData> notSelectedItems = new ArrayList<>();

    private DataSetObserver dataSetObserver;

    public FilterLocationsSharedAdapter(Context context) {
        this.context = context;
    }

    public FilterLocationsSharedAdapter(Context context, ListView listView, DataSetObserver dataSetObserver) {
        this.context = context;
        this.listView = listView;
        this.dataSetObserver = dataSetObserver;
    }

    @Override
    public int getCount() {
        return selectedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterLocationListItem listItem;
        CodebookData location = selectedItems.get(position);

        if (convertView == null) {
            listItem = new FilterLocationListItem(context, this, parent);
            listItem.getView().setTag(listItem);
        } else {
            listItem = (FilterLocationListItem) convertView.getTag();
        }

        listItem.setName(location.getName(), position);

        return listItem.getView();
    }

    public void setSelectedItems(ArrayList<CodebookData> selectedLocations) {
        // Returns every selected location to the pool first, so the new selection starts from
        // nothing.
        while(!selectedItems.isEmpty()) {
            CodebookData location = selectedItems.remove(0);
            notSelectedItems.add(location);
        }

        // Each requested location is matched against the pool with indexOf, which uses equals.
        // Locations not in the pool are skipped.
        for (CodebookData location : selectedLocations) {
            selectItemWithoutNotifying(location);
        }

        sortNotSelectedItems();

        notifyDataSetChanged();
    }

    public void setAllItems(ArrayList<CodebookData> allLocations) {
        // The passed list itself becomes the pool, not a copy. Selected locations are removed from
        // it by equals so none appears in both lists. The pool is not sorted here.
        notSelectedItems = allLocations;
        for (CodebookData loc : selectedItems) {
            notSelectedItems.remove(loc);
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Recomputes listView's height from its rows after each change. It then informs the extra
        // observer if one was given.
        ListViewHeightHelper.setListViewHeightBasedOnChildren(listView);
        if (dataSetObserver != null)
            dataSetObserver.onChanged();
    }

    /**
     * Moves without notifying, so setSelectedItems can move many locations and redraw once.
     */
    public void selectItemWithoutNotifying(CodebookData item) {
        int index = notSelectedItems.indexOf(item);
        if (index >= 0) {
            CodebookData location = notSelectedItems.remove(index);
            selectedItems.add(location);
        }
    }

    public void selectItemByIndex(int index) {
        // The index refers to the pool in its current order; for example, index 2 of [A, B, C]
        // moves C. An out-of-range index throws IndexOutOfBoundsException. Removal keeps the
        // remaining entries in order, so no re-sort is needed.
        CodebookData location = notSelectedItems.remove(index);
        selectedItems.add(location);

        notifyDataSetChanged();
    }

    public void unselectItem(int index) {
        CodebookData location = selectedItems.remove(index);
        notSelectedItems.add(location);

        // Puts the returned location back into name order.
        sortNotSelectedItems();

        notifyDataSetChanged();
    }

    public ArrayList<String> getNotSelectedItemsAsStrings() {
        ArrayList<String> result = new ArrayList<>();
        for (CodebookData data : notSelectedItems) {
            result.add(data.getName());
        }

        return result;
    }

    public int getNotSelectedItemsCount() {
        return notSelectedItems.size();
    }

    private void sortNotSelectedItems() {
        Collections.sort(notSelectedItems, new Comparator<CodebookData>() {
            @Override
            public int compare(CodebookData lhs, CodebookData rhs) {
                return lhs.name.compareTo(rhs.name);
            }
        });
    }

    public List<IdData> getSelectedIds() {
        // Capacity equals the selected count. Each id is wrapped in IdData in selection order.
        List<IdData> ids = new ArrayList<>(getCount());

        for (CodebookData loc : selectedItems) {
            ids.add(new IdData(loc.getId()));
        }

        return ids;
    }
}
