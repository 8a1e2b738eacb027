/*
 * Wraps one row of the location filter list, showing a location name and reporting taps on its
 * picker selector to the shared adapter by row position. setName stores both the name and the
 * position, and it must run before a tap, since onClick sends the stored position.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.FilterLocationsSharedAdapter;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class FilterLocationListItem {

    protected Context context;
    protected FilterLocationsSharedAdapter adapter;
    protected View rootView;
    protected String name;
    protected int position;

    @InjectView(R.id.tV_title_location)
    TextViewRegular tV_title_location;

    public FilterLocationListItem(Context mContext, FilterLocationsSharedAdapter adapter, View view) {
        context = mContext;
        this.adapter = adapter;
        rootView = view;

        ButterKnife.inject(this, rootView);
    }

    /**
     * Inflates with attachToRoot false, so the row is not added to parent here.
     */
    public FilterLocationListItem(Context mContext, FilterLocationsSharedAdapter adapter, ViewGroup parent) {
        context = mContext;
        this.adapter = adapter;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.list_item_filter_location, parent, false);
        ButterKnife.inject(this, rootView);
    }

    public void setName(String name, int position) {
        this.position = position;
        this.name = name;
        tV_title_location.setText(name);
    }

    public String getName() {
        return name;
    }

    public View getView() {
        return rootView;
    }

    @OnClick(R.id.rL_picker_selector_location)
    public void onClick(View view) {
        // Before setName runs, position is still 0, so a tap would unselect the first item; with
        // no adapter the tap does nothing.
        if (adapter != null) adapter.unselectItem(position);
    }
}
