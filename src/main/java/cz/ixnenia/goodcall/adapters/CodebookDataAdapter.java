/*
 * Fills a list adapter with codebook entries whose row ids are the entries' own ids.
 * setItemsSorted replaces the contents, orders them by name and then appends one extra entry with
 * id 0 that carries the given text. setItems replaces the contents in the order given and adds
 * nothing.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;

import cz.ixnenia.goodcall.entities.CodebookData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CodebookDataAdapter extends HintAdapter<CodebookData> {
    public CodebookDataAdapter(Context context, int resource) {
        super(context, resource);
    }

    public CodebookDataAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public CodebookDataAdapter(Context context, int resource, ArrayList<CodebookData> objects) {
        super(context, resource, objects);
    }

    public CodebookDataAdapter(Context context, int resource, int textViewResourceId, ArrayList<CodebookData> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entity id, so the entry appended by setItemsSorted reports id 0.
        return getItem(position).getId();
    }

    public void setItemsSorted(List<CodebookData> items, String noneSelectedText) {
        clear();
        addAll(items);
        sort(new Comparator<CodebookData>() {
            @Override
            public int compare(CodebookData o1, CodebookData o2) {
                // Uses String.compareTo, so the order is case-sensitive and uppercase letters sort
                // before lowercase ones.
                return o1.getName().compareTo(o2.getName());
            }
        });
        // This is added after sorting so it always stays last. For example, entries B, A become A,
        // B and then the extra entry.
        add(new CodebookData(0, noneSelectedText));
        notifyDataSetChanged();
    }

    public void setItems(List<CodebookData> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }
}
