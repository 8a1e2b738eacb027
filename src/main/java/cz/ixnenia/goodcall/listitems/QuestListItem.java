/*
 * Shows one quest (achievement) row: the title, the short description, the credits, a colour
 * scheme picked by position and a state badge. Each constructor injects the fields, either from a
 * given view or from a freshly inflated list_item_quest layout. setAchievementData must run before
 * setBackgroundAccordingToState or getAchievementData returns anything useful. It stores the quest
 * and position, fills the texts, picks the colours and then applies the two state-dependent parts.
 * The colours depend only on position, so the same quest can get another colour at another index.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.QuestsAdapter;
import cz.ixnenia.goodcall.entities.QuestData;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class QuestListItem {

    protected Context context;
    protected View rootView;
    protected QuestData achievement;
    protected QuestsAdapter adapter;
    protected int position;

    @InjectView(R.id.vV_list_item_color_bar) View vV_list_item_color_bar;
    @InjectView(R.id.tV_list_item_name) TextViewBold tV_list_item_name;
    @InjectView(R.id.tV_list_item_description) TextViewRegular tV_list_item_description;
    @InjectView(R.id.iV_achivement_picture_background) ImageView iV_achivement_picture_background;
    @InjectView(R.id.tV_list_item_credits) TextViewRegular tV_list_item_credits;
    @InjectView(R.id.tV_list_item_finished) TextViewBold tV_list_item_finished;

    /**
     * The view is given ready, so no layout is inflated; it must contain every id the injector
     * requires.
     */
    public QuestListItem(Context c, QuestsAdapter adapter, View v) {
        context = c;
        this.adapter = adapter;
        rootView = v;
        ButterKnife.inject(this, rootView);
    }

    public QuestListItem(Context c, QuestsAdapter adapter, ViewGroup parent) {
        context = c;
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.list_item_quest, parent, false);
        ButterKnife.inject(this, rootView);
    }

    public void setAchievementData(QuestData achievement, int position) {
        this.position = position;
        this.achievement = achievement;

        tV_list_item_name.setText(achievement.title);
        tV_list_item_description.setText(achievement.descriptionShort);
        // Credits are shown unformatted, e.g. 1500 gives "1500" and the credits word.
        tV_list_item_credits.setText(Integer.toString(achievement.credits) + " " + context.getString(R.string.credits));

        // The three arrays run in parallel, six entries each, so one index picks a matching bar
        // colour, circle background and badge drawable.
        int[] colorIds = {R.color.green, R.color.orange, R.color.blue, R.color.yellow, R.color.red, R.color.purple};
        int[] backgroundIds = {R.drawable.zelenekolecko, R.drawable.oranzovekolecko, R.drawable.modrekolecko, R.drawable.zlutekolecko, R.drawable.cervenekolecko, R.drawable.fialovekolecko};
        int[] states = {R.drawable.hotovonotifikace_zelena, R.drawable.hotovonotifikace_oranzova, R.drawable.hotovonotifikace_modra, R.drawable.hotovonotifikace_zluta, R.drawable.hotovonotifikace_cervena, R.drawable.hotovonotifikace_fialova};
        // Cycles through the six schemes, e.g. position 8 gives 2, the third entry of each array.
        // position must not be negative, or the remainder is negative and the array access fails.
        int index = position % 6;

        vV_list_item_color_bar.setBackgroundColor(context.getResources().getColor(colorIds[index]));
        iV_achivement_picture_background.setImageResource(backgroundIds[index]);
        tV_list_item_finished.setBackgroundDrawable(context.getResources().getDrawable(states[index]));

        // Both helpers read achievement.state, so it must be non-null.
        setBackgroundAccordingToState();
        setStateTextAccordingToState();
    }

    public QuestData getAchievementData() {
        return achievement;
    }

    /**
     * Any state other than "done", compared without case and unknown values included, gets the
     * active background.
     */
    public void setBackgroundAccordingToState() {
        if (!achievement.state.equalsIgnoreCase("done")) {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.active_background));
        } else {
            rootView.setBackgroundColor(rootView.getResources().getColor(R.color.background));
        }
    }

    /**
     * A state that is none of new, old or done leaves the badge's text and visibility as an
     * earlier binding set them.
     */
    private void setStateTextAccordingToState() {
        if (achievement.state.equalsIgnoreCase("new")) {
            tV_list_item_finished.setText(R.string.new_);
            tV_list_item_finished.setVisibility(View.VISIBLE);
        } else if (achievement.state.equalsIgnoreCase("old")) {
            tV_list_item_finished.setVisibility(View.GONE);
        } else if (achievement.state.equalsIgnoreCase("done")) {
            tV_list_item_finished.setText(R.string.done_);
            tV_list_item_finished.setVisibility(View.VISIBLE);
        }
    }

    public View getView() {
        return rootView;
    }


}
