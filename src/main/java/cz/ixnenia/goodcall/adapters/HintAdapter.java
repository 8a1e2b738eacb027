package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter whose last item is a hint. getCount leaves it out, so the drop-down list does
 * not offer it, while a spinner selected at position getCount() still shows it when closed.
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

    public HintAdapter(Context context, int resource) {
        super(context, resource);
    }

    public HintAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public HintAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public HintAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * One less than the items held; the hint is last.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : 0;
    }
}
