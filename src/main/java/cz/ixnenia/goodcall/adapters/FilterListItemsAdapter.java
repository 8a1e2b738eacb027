/*
 * Shows a list of filter captions. Each row has either a checkbox that reflects the BitSet bit at
 * the same position or, in arrow mode, a chevron. Row views are inflated once and reused through a
 * ViewHolder kept in the tag. Clicks go by position to an optional listener, and the adapter never
 * changes states itself. The setters only swap fields, so the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewRegular;

import java.util.BitSet;

public class FilterListItemsAdapter extends BaseAdapter {
    Context context;
    String[] itemNames;
    /**
     * Bit i is the checked state of itemNames[i]. Bits past the BitSet's length read as false and
     * show an unchecked box.
     */
    BitSet states;
    FilterItemClickListener listener;
    /**
     * When true, states is ignored and every row shows a chevron.
     */
    boolean onlyArrows;

    public FilterListItemsAdapter(String[] itemNames, BitSet states, boolean onlyArrows, Context context, FilterItemClickListener listener) {
        this.itemNames = itemNames;
        this.states = states;
        this.onlyArrows = onlyArrows;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return itemNames.length;
    }

    @Override
    public Object getItem(int position) {
        return itemNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids stay stable only while itemNames keeps its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_filter_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setText(itemNames[position]);
        if (onlyArrows)
            viewHolder.setIcon(R.drawable.ic_chevron_right_black_24dp);
        else {
            if (states.get(position))
                viewHolder.setIcon(R.drawable.checkbox_checked);
            else
                viewHolder.setIcon(R.drawable.checkbox_unchecked);
        }

        // Set on every bind, not only on inflate, because a recycled view would otherwise report
        // the position it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFilterItemClick(position);
            }
        });

        return convertView;
    }

    public void setStates(BitSet states) {
        this.states = states;
    }

    public void setItemNames(String[] itemNames) {
        this.itemNames = itemNames;
    }

    public void setOnlyArrows(boolean onlyArrows) {
        this.onlyArrows = onlyArrows;
    }

    public class ViewHolder {
        @InjectView(R.id.iV_filter_item_icon) ImageView iVIcon;
        @InjectView(R.id.tV_filter_item_text) TextViewRegular tVCaption;

        /**
         * ButterKnife.inject fills iVIcon and tVCaption from this row view and fails if either id
         * is missing.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void setText(String text) {
            tVCaption.setText(text);
        }

        public void setIcon(int resource) {
            iVIcon.setImageResource(resource);
        }
    }

    /**
     * Receives the row position, which indexes both itemNames and states.
     */
    public interface FilterItemClickListener {
        void onFilterItemClick(int position);
    }
}
