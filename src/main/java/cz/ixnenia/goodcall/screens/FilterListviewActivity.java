/*
 * Lets the user tick items of one filter section in a list and returns the ticks as an activity
 * result. The section and earlier selections arrive as intent extras, and saved-instance state
 * overrides them after recreation. setupData fills the adapter with the section's item names and a
 * BitSet of ticked positions. In the Place section, items act as arrows that switch the screen to
 * the Czech or Slovak list, seeded from the first or second bundled BitSet. Each toggle rewrites
 * the RESULT_OK intent with the section and BitSet, so closing returns the latest choice.
 */
package cz.ixnenia.goodcall.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.FilterListItemsAdapter;
import cz.ixnenia.goodcall.utils.FilterItemsStaticRecords;

import java.util.BitSet;

public class FilterListviewActivity extends BaseActivity implements FilterListItemsAdapter.FilterItemClickListener {

    /**
     * EXTRA_FILTER_STATES seeds Position, Industry and PlaceCZ and also carries the outgoing
     * selection for every section; EXTRA_FILTER_STATES2 is read only for PlaceSK.
     */
    public static final String EXTRA_FILTER_SECTION = "filter_section_extra",
                               EXTRA_FILTER_STATES = "filter_states_extra",
                               EXTRA_FILTER_STATES2 = "filter_states_extra2";

    public static final String SAVE_STATE_FILTER_SECTION = "SAVE_STATE_FILTER_SECTION",
                               SAVE_STATE_FILTER_STATES = "SAVE_STATE_FILTER_STATES",
                               SAVE_STATE_FILTER_BUNDLED_STATES = "SAVE_STATE_FILTER_BUNDLED_STATES",
                               SAVE_STATE_FILTER_BUNDLED_STATES2 = "SAVE_STATE_FILTER_BUNDLED_STATES2",
                               SAVE_STATE_FILTER_SOME_ITEM_CHANGED = "SAVE_STATE_FILTER_SOME_ITEM_CHANGED";

    @InjectView(R.id.lV_filter_available_items) ListView lVItems;

    FilterListItemsAdapter adapter;

    FilterSection section = null;
    /**
     * states is the live selection shown and edited; bundledStates and bundledStates2 are the
     * selections passed in and only seed states while it is null.
     */
    BitSet states = null, bundledStates = null, bundledStates2 = null;
    /**
     * onlyArrows marks the Place list, whose clicks navigate instead of toggling; someItemChanged
     * records that a result must be returned, and it survives recreation.
     */
    boolean onlyArrows = false, someItemChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_listview);
        ButterKnife.inject(this);

        setHasFilterButton(false);
        setHasProfileButton(false);
        setHasSearchButton(false);
        setResultDataOnCloseEnabled(false);


        final Intent intent = getIntent();
        // Without extras there is no section to show, so the screen closes at once.
        if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {

            if (intent.hasExtra(EXTRA_FILTER_STATES))
                bundledStates = (BitSet) intent.getSerializableExtra(EXTRA_FILTER_STATES);
            if (intent.hasExtra(EXTRA_FILTER_STATES2))
                bundledStates2 = (BitSet) intent.getSerializableExtra(EXTRA_FILTER_STATES2);


            // Saved values are read after the intent so a recreated screen keeps its current
            // section, such as PlaceCZ reached from Place, together with its edits, rather than
            // the caller's originals.
            if (savedInstanceState != null) {

                if (savedInstanceState.containsKey(SAVE_STATE_FILTER_SECTION)) {
                    section = (FilterSection) savedInstanceState.getSerializable(SAVE_STATE_FILTER_SECTION);
                }
                if (savedInstanceState.containsKey(SAVE_STATE_FILTER_STATES)) {
                    states = (BitSet) savedInstanceState.getSerializable(SAVE_STATE_FILTER_STATES);
                }
                if (savedInstanceState.containsKey(SAVE_STATE_FILTER_BUNDLED_STATES)) {
                    bundledStates = (BitSet) savedInstanceState.getSerializable(SAVE_STATE_FILTER_BUNDLED_STATES);
                }
                if (savedInstanceState.containsKey(SAVE_STATE_FILTER_BUNDLED_STATES2)) {
                    bundledStates2 = (BitSet) savedInstanceState.getSerializable(SAVE_STATE_FILTER_BUNDLED_STATES2);
                }
                someItemChanged = savedInstanceState.getBoolean(SAVE_STATE_FILTER_SOME_ITEM_CHANGED,false);

            }

            // The intent's section is used only when no saved one exists; with neither, nothing
            // can be listed and the screen finishes.
            if (section == null) {
                if (intent.hasExtra(EXTRA_FILTER_SECTION))
                    section = (FilterSection) intent.getSerializableExtra(EXTRA_FILTER_SECTION);
                else {
                    finish();
                    return;
                }
            }


            // The result is set again on each creation: after recreation with edits, the current
            // section and states return with RESULT_OK; otherwise the caller gets RESULT_CANCELED
            // until an item is toggled.
            if(someItemChanged ){

                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_FILTER_SECTION, section);
                resultIntent.putExtra(EXTRA_FILTER_STATES, states);

                setResult(RESULT_OK,resultIntent);
            }else{
                setResult(RESULT_CANCELED,null);
            }

            setupData();

        } else
            finish();
    }

    /**
     * section must be non-null here, since switching on a null enum throws.
     */
    private void setupData() {

        String[] itemNames = new String[0];
        onlyArrows = false;

        switch (section) {
            case Position:
                setActionBarTitle(getString(R.string.positions));
                tracker.setScreenName("FILTER_POSITION");
                itemNames = FilterItemsStaticRecords.getPositionsStrings(this);
                // Seeds only while states is null, so a restored or already edited selection is
                // not replaced by the caller's one.
                if (bundledStates != null && states == null)
                    states = bundledStates;
                break;
            case Industry:
                setActionBarTitle(getString(R.string.industries));
                tracker.setScreenName("FILTER_INDUSTRIES");
                itemNames = FilterItemsStaticRecords.getIndustryStrings(this);
                if (bundledStates != null && states == null)
                    states = bundledStates;
                break;
            case Place:
                setActionBarTitle(getString(R.string.places));
                tracker.setScreenName("FILTER_PLACES");
                itemNames = FilterItemsStaticRecords.getPlacesStrings(this);
                // Place gets no seeded states; its rows only show arrows, so its BitSet stays
                // empty.
                onlyArrows = true;
                break;

            case PlaceCZ:
                setActionBarTitle(getString(R.string.filter_place_czech_republic));
                tracker.setScreenName("FILTER_PLACE_CZ");
                itemNames = FilterItemsStaticRecords.getPlacesCZStrings(this);
                if (bundledStates != null && states == null)
                    states = bundledStates;
                break;
            case PlaceSK:
                setActionBarTitle(getString(R.string.filter_place_slovak_republic));
                tracker.setScreenName("FILTER_PLACE_SK");
                itemNames = FilterItemsStaticRecords.getPlacesSKStrings(this);
                // Slovak places take the second bundled BitSet, which keeps the two countries'
                // selections apart.
                if (bundledStates2 != null && states == null)
                    states = bundledStates2;
                break;
        }

        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The size given to BitSet is only an initial capacity; all bits start clear.
        if (states == null)
            states = new BitSet(itemNames.length);



        // Later calls, made when drilling into a country, reuse the adapter and swap its names,
        // states and mode instead of building a new one.
        if (adapter == null) {

            adapter = new FilterListItemsAdapter(itemNames, states, onlyArrows, this, this);
            lVItems.setAdapter(adapter);
        } else {
            adapter.setStates(states);
            adapter.setItemNames(itemNames);
            adapter.setOnlyArrows(onlyArrows);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * pos is used directly as the bit index in states and as the index passed to
     * getPlaceFromIndex.
     */
    @Override
    public void onFilterItemClick(int pos) {

            if(!onlyArrows){

                // Flips the bit at pos: a ticked row becomes unticked and an unticked row becomes
                // ticked.
                if(states.get(pos))
                    states.clear(pos);
                else
                    states.set(pos);

                adapter.setStates(states);
                adapter.notifyDataSetChanged();


                // The result is rebuilt on every toggle, so the caller receives the latest BitSet
                // whenever the screen closes.
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_FILTER_SECTION, section);
                resultIntent.putExtra(EXTRA_FILTER_STATES, states);
                setResult(RESULT_OK, resultIntent);
                someItemChanged = true;

            }else {
                FilterItemsStaticRecords.RootPlace rootPlace = FilterItemsStaticRecords.getPlaceFromIndex(pos);
                // A position with no root place does nothing.
                if (rootPlace != null) {

                    switch (rootPlace) {
                        case CZ:
                            section = FilterSection.PlaceCZ;
                            // Clearing states makes setupData seed from the chosen country's
                            // bundled selection instead of keeping the empty Place BitSet.
                            states = null;
                            setupData();
                            break;
                        case SK:
                            section = FilterSection.PlaceSK;
                            states = null;
                            setupData();
                            break;
                    }

                }
            }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Storing the section and all three BitSets lets onCreate rebuild the same screen,
        // including a country sub-list and the selection edited so far.
        outState.putSerializable(SAVE_STATE_FILTER_SECTION, section);
        outState.putSerializable(SAVE_STATE_FILTER_STATES, states);
        outState.putSerializable(SAVE_STATE_FILTER_BUNDLED_STATES, bundledStates);
        outState.putSerializable(SAVE_STATE_FILTER_BUNDLED_STATES2, bundledStates2);
        outState.putBoolean(SAVE_STATE_FILTER_SOME_ITEM_CHANGED , someItemChanged);


        super.onSaveInstanceState(outState);
    }

    /**
     * Values travel as Serializable extras and saved state, and setupData switches on them to pick
     * titles, names and seeds.
     */
    public static enum FilterSection {
        Position,Industry,Place,PlaceCZ,PlaceSK
    }
}
