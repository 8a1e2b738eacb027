/*
 * Shows a list of industries, each drawn from an IndustryEntry's resource ids. An industry found
 * in the states set gets a checkmark and active colors. Rows are inflated once and kept through a
 * ViewHolder in the tag, and each bind sets the text, then the icon, then the checkmark and
 * colors. Clicks report the position and industry to the optional listener without touching
 * states. changeState toggles an industry and redraws, while setStates swaps the set without
 * redrawing.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.views.TextViewRegular;

import java.util.ArrayList;
import java.util.HashSet;

public class InitialSettingIndustryAdapter extends BaseAdapter {

    /**
     * The row order, replaced as a whole by setEntries.
     */
    ArrayList<IndustryEntry> entries = new ArrayList<>();
    /**
     * The selected industries. A set keeps each industry once, and toggling is a contains check.
     */
    HashSet<Industries> states = new HashSet<>();
    OnIndustryEntryClickListener listener;
    Resources resources;
    LayoutInflater inflater;

    public InitialSettingIndustryAdapter(OnIndustryEntryClickListener listener, LayoutInflater inflater, Resources resources) {
        this.listener = listener;
        this.resources = resources;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the order of entries.
        return position;
    }

    public void setEntries(ArrayList<IndustryEntry> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void setStates(HashSet<Industries> states) {
        // Replaces the set without redrawing, so call notifyDataSetChanged afterwards to show it.
        this.states = states;
    }

    public HashSet<Industries> getStates() {
        // Returns the live set, so changes made by the caller show on the next redraw.
        return this.states;
    }

    public void changeState(Industries industry) {
        // Toggles membership. For example, with {A}, changeState(A) leaves {} and changeState(B)
        // then gives {B}. The list redraws either way.
        if (states.contains(industry))
            states.remove(industry);
        else
            states.add(industry);

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_settings_industry, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final IndustryEntry currentEntry = entries.get(position);

        viewHolder.setText(resources.getString(currentEntry.getTextResource()));
        // The icon must be set before the colors, because setForegroundColor tints the drawable
        // currently in the icon and setImageResource would replace it.
        viewHolder.setIcon(currentEntry.getIconResource());

        // Both branches set the checkmark, foreground and background, so a recycled row never
        // keeps another row's look.
        if (states.contains(currentEntry.getIndustryType())) {
            viewHolder.setCheckmark(R.drawable.zaskrtavatko_active);
            viewHolder.setForegroundColor(resources.getColor(currentEntry.getActiveForegroundColorResource()));
            viewHolder.setBackgroundColor(resources.getColor(currentEntry.getActiveBackgroundColorResource()));
        } else {
            viewHolder.setCheckmark(R.drawable.industry_zaskrt_passive);
            viewHolder.setForegroundColor(resources.getColor(currentEntry.getInactiveForegroundColorResource()));
            viewHolder.setBackgroundColor(resources.getColor(currentEntry.getInactiveBackgroundColorResource()));
        }

        // Rebound on each call so a recycled view reports its current position and entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, currentEntry.getIndustryType());
            }
        });

        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iV_list_view_setting_industry_item_checkmark) ImageView checkmark;
        @InjectView(R.id.iV_list_view_setting_industry_item_icon) ImageView icon;
        @InjectView(R.id.tV_list_view_setting_industry_item_text) TextViewRegular text;

        /**
         * The row's root view, kept so the background of the whole row can be painted.
         */
        @NonNull
        private final View parentView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            this.parentView = view;
        }

        public void setText(String text) {
            this.text.setText(text);
        }

        public void setForegroundColor(int color) {
            this.text.setTextColor(color);
            // SRC_ATOP paints the color only over the icon's opaque pixels, which keeps the icon's
            // shape.
            this.icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        public void setBackgroundColor(int color) {
            this.parentView.setBackgroundColor(color);
        }

        public void setCheckmark(int resource) {
            this.checkmark.setImageResource(resource);
        }

        public void setIcon(int resource) {
            this.icon.setImageResource(resource);
        }
    }

    /**
     * Holds the resource ids for one row, which are fixed after construction: the caption string,
     * the icon drawable, background and foreground colors for the inactive and active states, and
     * the industry the row stands for.
     */
    public static class IndustryEntry {
        int textResource;
        int iconResource;
        int inactiveBackgroundColorResource;
        int activeBackgroundColorResource;
        int inactiveForegroundColorResource;
        int activeForegroundColorResource;
        Industries industryType;

        public IndustryEntry(int textResource, int iconResource, int inactiveBackgroundColorResource, int activeBackgroundColorResource, int inactiveForegroundColorResource, int activeForegroundColorResource, Industries industryType) {
            this.textResource = textResource;
            this.iconResource = iconResource;
            this.inactiveBackgroundColorResource = inactiveBackgroundColorResource;
            this.activeBackgroundColorResource = activeBackgroundColorResource;
            this.inactiveForegroundColorResource = inactiveForegroundColorResource;
            this.activeForegroundColorResource = activeForegroundColorResource;
            this.industryType = industryType;
        }

        public int getTextResource() {
            return textResource;
        }

        public int getIconResource() {
            return iconResource;
        }

        public int getInactiveBackgroundColorResource() {
            return inactiveBackgroundColorResource;
        }

        public int getActiveBackgroundColorResource() {
            return activeBackgroundColorResource;
        }

        public int getInactiveForegroundColorResource() {
            return inactiveForegroundColorResource;
        }

        public int getActiveForegroundColorResource() {
            return activeForegroundColorResource;
        }

        public Industries getIndustryType() {
            return industryType;
        }
    }

    /**
     * Called with the clicked row's position and that row's industry.
     */
    public interface OnIndustryEntryClickListener {
        public void onItemClick(int position, Industries industryType);
    }
}
