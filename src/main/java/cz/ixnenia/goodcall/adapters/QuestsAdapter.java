/*
 * Feeds a list view with QuestData rows and reuses row views through their tags. getView binds
 * each entry to a QuestListItem that is given this adapter, and through the adapter a row can
 * reach the owning QuestsFragment. setAchievements swaps the whole list and tells the view to
 * redraw.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.ixnenia.goodcall.entities.QuestData;
import cz.ixnenia.goodcall.listitems.QuestListItem;
import cz.ixnenia.goodcall.screens.fragments.QuestsFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestsAdapter extends BaseAdapter {

    private Context context;
    private final QuestsFragment parentFragment;
    /**
     * setAchievements replaces this reference without copying it, and the two-argument constructor
     * starts it empty, so getCount returns 0 until data arrives.
     */
    private List<QuestData> items;

    public QuestsAdapter(Context context, QuestsFragment parentFragment, List<QuestData> items) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.items = items;
    }
    
    public QuestsAdapter(Context context, QuestsFragment parentFragment) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.items = new ArrayList<QuestData>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View listItem, ViewGroup parent) {
        QuestData questData = items.get(position);
        QuestListItem questListItem = null;
        // A new row is built only when the list view has no recycled view to give. The
        // QuestListItem is stored as the view's tag, so a recycled view hands it back without
        // being inflated again.
        if (listItem == null) {
            questListItem = new QuestListItem(context, this, parent);
            questListItem.getView().setTag(questListItem);
        } else {
            questListItem = (QuestListItem) listItem.getTag();
        }

        questListItem.setAchievementData(questData, position);
        
        return questListItem.getView();
    }

    public QuestsFragment getParentFragment() {
        return parentFragment;
    }

    public void setAchievements(List<QuestData> items) {
        this.items = items;

		// Without this notification the list view keeps drawing the old count and rows.
		notifyDataSetChanged();
	}


}
