/*
 * Lets the user edit a filter of positions, industries, places, a salary and a push-notification
 * rate, then saves it to the server. On resume it downloads the stored filter once and marks the
 * chosen items in four BitSets. It then rebuilds the removable tags in three FlowLayouts from
 * those sets, and each list screen returns an updated BitSet through onActivityResult. The salary
 * spinner is filled, and Save and Reset get their listeners, only after the download gives the
 * currency. Save turns the BitSets, the spinner and the push choice into a FilterData and uploads
 * it; a successful upload finishes the screen with result code 111.
 */
package cz.ixnenia.goodcall.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.CodebookDataAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.entities.CodebookData;
import cz.ixnenia.goodcall.entities.FilterData;
import cz.ixnenia.goodcall.entities.IdData;
import cz.ixnenia.goodcall.requests.GetFilterRequest;
import cz.ixnenia.goodcall.requests.PutFilterRequest;
import cz.ixnenia.goodcall.responses.GetFilterResponse;
import cz.ixnenia.goodcall.responses.PutFilterResponse;
import cz.ixnenia.goodcall.utils.FilterItemsStaticRecords;
import cz.ixnenia.goodcall.views.CodebookSpinner;
import cz.ixnenia.goodcall.views.TextViewRegular;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class FilterActivity extends BaseActivity implements APICallListener, View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult knows which BitSet the
	 * returned states replace.
	 */
	private static final int REQUEST_LIST_POSITION = 1;
	private static final int REQUEST_LIST_INDUSTRY = 2;
	private static final int REQUEST_LIST_PLACE = 3;

	/**
	 * Bundle keys for the state written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String EXTRA_SAVE_STATE_POSITIONS = "EXTRA_SAVE_STATE_POSITIONS";
	private static final String EXTRA_SAVE_STATE_INDUSTRIES = "EXTRA_SAVE_STATE_INDUSTRIES";
	private static final String EXTRA_SAVE_STATE_PLACES_CZ = "EXTRA_SAVE_STATE_PLACES_CZ";
	private static final String EXTRA_SAVE_STATE_PLACES_SK = "EXTRA_SAVE_STATE_PLACES_SK";
	private static final String EXTRA_SAVE_STATE_PUSH_NOTIFICATIONS = "EXTRA_SAVE_STATE_PUSH_NOTIFICATIONS";
	private static final String EXTRA_SAVE_STATE_SALARY = "EXTRA_SAVE_STATE_SALARY";
	private static final String EXTRA_SAVE_STATE_DOWNLOADED = "EXTRA_SAVE_STATE_DOWNLOADED";
	private static final String EXTRA_SAVE_STATE_SALARY_MODE = "EXTRA_SAVE_STATE_SALARY_MODE";


	/**
	 * Holds the server's filter after a download. Save replaces it through recreateFilterItem, and
	 * Reset replaces it with a new instance. uploadFilter sends whatever it holds at that moment.
	 */
	private FilterData filterData = new FilterData();

	@InjectView(R.id.b_add_position) Button bAddPosition;
	@InjectView(R.id.b_add_industry) Button bAddIndustry;
	@InjectView(R.id.b_add_place) Button bAddPlace;
	@InjectView(R.id.fL_positions) FlowLayout fLPositions;
	@InjectView(R.id.fL_industries) FlowLayout fLIndustries;
	@InjectView(R.id.fL_places) FlowLayout fLPlaces;
	@InjectView(R.id.sp_picker_salary) CodebookSpinner sp_picker_salary;
	@InjectView(R.id.btn_save) Button btn_save;
	@InjectView(R.id.btn_reset) Button btn_reset;

	@InjectView(R.id.lL_filter_push_item_instantly) LinearLayout lLFilterPushInstantly;
	@InjectView(R.id.lL_filter_push_item_weekly) LinearLayout lLFilterPushWeekly;
	@InjectView(R.id.lL_filter_push_item_dont_send) LinearLayout lLFilterPushDontSend;

	@InjectView(R.id.iV_filter_push_item_instantly_icon) ImageView iV_filter_push_item_instantly_icon;
	@InjectView(R.id.iV_filter_push_item_weekly_icon) ImageView iV_filter_push_item_weekly_icon;
	@InjectView(R.id.iV_filter_push_item_dont_send_icon) ImageView iV_filter_push_item_dontsend_icon;

	/**
	 * Bit i marks item i of the matching FilterItemsStaticRecords string array as chosen, and
	 * recreateFilterItem and setDataFromFilter treat the same index as the ordinal of the matching
	 * enum. Czech places use location ordinals 0 to 14; Slovak places store the location ordinal
	 * minus 15.
	 */
	private BitSet positionStates;
	private BitSet industryStates;
	private BitSet placesCZStates;
	private BitSet placesSKStates;
	/**
	 * Null until a download or a restored bundle sets it. It picks the salary scale in
	 * generateSalaryItems and the currency string in recreateFilterItem.
	 */
	InitialSettingsActivity.SalaryMode salaryMode;
	private CodebookDataAdapter salariesAdapter;

	/**
	 * Set after a successful download. While it is false, each onResume starts another download,
	 * and a restored screen does not build the spinner.
	 */
	private boolean collectionsDownloaded = false;

	/**
	 * Spinner position taken before opening a list screen and reapplied in onActivityResult, or
	 * restored with the screen; -1 means none.
	 */
	private int savedSalaryIndex = -1;

	/**
	 * Index of the checked push option: 0 instantly, 1 weekly, 2 never. -1 means no icon is shown
	 * yet, so setPushNotificationType has no old icon to hide.
	 */
	int pushTypeSelected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		setActionBarTitle(R.string.title_edit_filter);
		ButterKnife.inject(this);

		setHasFilterButton(false);
		setHasProfileButton(false);
		setHasSearchButton(false);

		// Each BitSet is read only when its key is present; a missing one stays null and
		// initStates creates an empty set for it.
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey(EXTRA_SAVE_STATE_POSITIONS)) {
				positionStates = (BitSet) savedInstanceState.getSerializable(EXTRA_SAVE_STATE_POSITIONS);
			}
			if(savedInstanceState.containsKey(EXTRA_SAVE_STATE_INDUSTRIES)) {
				industryStates = (BitSet) savedInstanceState.getSerializable(EXTRA_SAVE_STATE_INDUSTRIES);
			}
			if(savedInstanceState.containsKey(EXTRA_SAVE_STATE_PLACES_CZ)) {
				placesCZStates = (BitSet) savedInstanceState.getSerializable(EXTRA_SAVE_STATE_PLACES_CZ);
			}
			if(savedInstanceState.containsKey(EXTRA_SAVE_STATE_PLACES_SK)) {
				placesSKStates = (BitSet) savedInstanceState.getSerializable(EXTRA_SAVE_STATE_PLACES_SK);
			}
			// A missing key gives 0, the instantly option, not -1.
			pushTypeSelected = savedInstanceState.getInt(EXTRA_SAVE_STATE_PUSH_NOTIFICATIONS, 0);
			if(savedInstanceState.containsKey(EXTRA_SAVE_STATE_SALARY)) {
				savedSalaryIndex = savedInstanceState.getInt(EXTRA_SAVE_STATE_SALARY);
			}
			collectionsDownloaded = savedInstanceState.getBoolean(EXTRA_SAVE_STATE_DOWNLOADED);
			salaryMode = (InitialSettingsActivity.SalaryMode) savedInstanceState.getSerializable(EXTRA_SAVE_STATE_SALARY_MODE);
		}

		initListeners();
		initStates();
		initPushNotificationTypes();
		// A screen restored after its download keeps its edits: no second download overwrites them.
		if(collectionsDownloaded) {
			initAdapters();
			// initAdapters has to run first so the spinner has items for the restored position to
			// select.
			sp_picker_salary.setSelection(savedSalaryIndex);
		}

		tracker.setScreenName("FILTER_CONFIGURATION");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Wires the three option rows to setPushNotificationType and shows the starting choice: the
	 * restored one, or instantly when none was set.
	 */
	private void initPushNotificationTypes() {
		lLFilterPushInstantly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setPushNotificationType(0);
			}
		});
		lLFilterPushWeekly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setPushNotificationType(1);
			}
		});
		lLFilterPushDontSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setPushNotificationType(2);
			}
		});

		if(pushTypeSelected == -1) {
			setPushNotificationType(0);
		} else {
			setPushNotificationType(pushTypeSelected);
		}
	}

	/**
	 * Sets which settings option is checked
	 * @param newType - [0 - Instantly, 1 - Weekly, 2 - Donot send]
	 */
	private void setPushNotificationType(int newType) {
		// Remove old type
		Log.i("FilterActivity", "NewType: " + newType + " | OldType: " + pushTypeSelected);
		// Hiding the old icon before showing the new one keeps a single icon visible; choosing the
		// current option hides and then shows the same icon, so it stays visible. A value outside
		// 0 to 2 matches no case and changes no icon, but it is still stored.
		switch (pushTypeSelected) {
			case 0:
				iV_filter_push_item_instantly_icon.setVisibility(View.INVISIBLE);
				break;
			case 1:
				iV_filter_push_item_weekly_icon.setVisibility(View.INVISIBLE);
				break;
			case 2:
				iV_filter_push_item_dontsend_icon.setVisibility(View.INVISIBLE);
				break;
		}

		// Set new type
		switch (newType) {
			case 0:
				iV_filter_push_item_instantly_icon.setVisibility(View.VISIBLE);
				break;
			case 1:
				iV_filter_push_item_weekly_icon.setVisibility(View.VISIBLE);
				break;
			case 2:
				iV_filter_push_item_dontsend_icon.setVisibility(View.VISIBLE);
				break;
		}

		pushTypeSelected = newType;
	}

	/**
	 * Initialize bitsets for the backend state caching
	 */
	private void initStates() {
		// A fresh set starts with no bits set; the constructor length only sizes its storage, and
		// a BitSet grows past it. A restored set already holds choices, so its tags are rebuilt
		// instead.
		if(positionStates == null) {
			positionStates = new BitSet(FilterItemsStaticRecords.getPositionsStrings(this).length);
		} else {
			setupPositionTags();
		}
		if(industryStates == null) {
			industryStates = new BitSet(FilterItemsStaticRecords.getIndustryStrings(this).length);
		} else {
			setupIndustryTags();
		}
		if(placesCZStates == null) {
			placesCZStates = new BitSet(FilterItemsStaticRecords.getPlacesCZStrings(this).length);
		} else {
			// Both place branches rebuild the shared places layout from both sets. The layout is
			// cleared first, so running it twice leaves one copy of each tag.
			setupPlacesTags();
		}
		if(placesSKStates == null) {
			placesSKStates = new BitSet(FilterItemsStaticRecords.getPlacesSKStrings(this).length);
		} else {
			setupPlacesTags();
		}
	}

	/**
	 * Assign click listeners for buttons
	 */
	private void initListeners() {
		// Each add button opens the list screen with its section and the current states. The
		// spinner position is recorded first because onActivityResult puts it back when this
		// screen returns.
		bAddPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FilterActivity.this, FilterListviewActivity.class);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_SECTION, FilterListviewActivity.FilterSection.Position);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_STATES, positionStates);
				savedSalaryIndex = sp_picker_salary.getSelectedItemPosition();
				startActivityForResult(intent, REQUEST_LIST_POSITION);
			}
		});
		bAddIndustry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FilterActivity.this, FilterListviewActivity.class);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_SECTION, FilterListviewActivity.FilterSection.Industry);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_STATES, industryStates);
				savedSalaryIndex = sp_picker_salary.getSelectedItemPosition();
				startActivityForResult(intent, REQUEST_LIST_INDUSTRY);
			}
		});
		bAddPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FilterActivity.this, FilterListviewActivity.class);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_SECTION, FilterListviewActivity.FilterSection.Place);
				// Places send both the Czech and the Slovak set; the list screen's result names
				// which one it returns.
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_STATES, placesCZStates);
				intent.putExtra(FilterListviewActivity.EXTRA_FILTER_STATES2, placesSKStates);
				savedSalaryIndex = sp_picker_salary.getSelectedItemPosition();
				startActivityForResult(intent, REQUEST_LIST_PLACE);
			}
		});
	}

	/**
	 * Removes all added tags from FlowLayout except the add-button at the end
	 * @param containingLayout
	 */
	private void removeAllTagsFromLayout(FlowLayout containingLayout) {
		// The loop stops at the first child whose tag is null. generateAndAddFilterTag inserts
		// every tag before the last child, so all tags sit in front of the add button, and
		// removing index 0 repeatedly clears them.
		while(containingLayout.getChildAt(0).getTag() != null) {
			containingLayout.removeViewAt(0);
		}
	}

	/**
	 * Builds one removable tag for item ID, inserts it into the layout and returns it;
	 * setupTagsGenerally does not use the returned view.
	 */
	private View generateAndAddFilterTag(String caption, final int ID, final FlowLayout category, final BitSet containingSet) {
		// Inflated without attaching so it can be added below at a chosen index.
		final View view = getLayoutInflater().inflate(R.layout.flow_layout_filter_item, category, false);

		TextViewRegular tVCaption = (TextViewRegular)view.findViewById(R.id.tV_flow_layout_filter_item);
		tVCaption.setText(caption);

		ImageButton iBDiscard = (ImageButton) view.findViewById(R.id.iB_flow_layout_filter_item_discard);
		// The ID is the bit index in containingSet; boxed into an Integer, it gives a non-null
		// tag, which removeAllTagsFromLayout relies on.
		view.setTag(ID); // Tag marks the view as a removable tag
		iBDiscard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view itself goes: Czech and Slovak tags in fLPlaces can share an ID.
				category.removeView(view);
				// Clearing the bit in the captured set makes the next Save leave this item out.
				// The set is the one passed when the tag was made, and the setup methods rebuild
				// the tags whenever a field gets a new set.
				containingSet.clear(ID);
			}
		});

		// Inserting at childCount - 1 puts the tag just before the last child. With three tags and
		// the button present, the new tag goes to index 3 and the button moves to 4.
		category.addView(view, category.getChildCount() - 1);

		return view;
	}

	/**
	 * Populates FlowLayout with tags
	 * @param set
	 * @param itemStringArray
	 * @param category
	 */
	private void setupTagsGenerally(BitSet set, String[] itemStringArray, FlowLayout category) {
		// Array index, bit index and tag ID are the same number, and bits at or past the array
		// length are ignored. Example: with bits 1 and 4 set and a six-item array, tags for items
		// 1 and 4 are added in that order.
		for (int i = 0; i < itemStringArray.length; i++) {
			if(set.get(i)) {
				generateAndAddFilterTag(itemStringArray[i], i, category, set);
			}
		}
	}

	/**
	 * Populates Position FlowLayout with tags
	 */
	private void setupPositionTags() {
		removeAllTagsFromLayout(fLPositions);
		setupTagsGenerally(positionStates, FilterItemsStaticRecords.getPositionsStrings(this), fLPositions);
	}

	/**
	 * Populates Industries FlowLayout with tags
	 */
	private void setupIndustryTags() {
		removeAllTagsFromLayout(fLIndustries);
		setupTagsGenerally(industryStates, FilterItemsStaticRecords.getIndustryStrings(this), fLIndustries);
	}

	/**
	 * Populates Places FlowLayout with tags
	 */
	private void setupPlacesTags() {
		removeAllTagsFromLayout(fLPlaces);
		// Czech tags are added first and Slovak tags after them, so Slovak place i follows all
		// Czech tags and shares tag ID i with Czech place i.
		setupTagsGenerally(placesCZStates, FilterItemsStaticRecords.getPlacesCZStrings(this), fLPlaces);

		setupTagsGenerally(placesSKStates, FilterItemsStaticRecords.getPlacesSKStrings(this), fLPlaces);
	}

	/**
	 * Sets up the salary spinner adapter and the button listeners
	 */
	private void initAdapters() {
		// generateSalaries reads salaryMode, so this has to run after salaryMode is set.
		ArrayList<CodebookData> salaries = generateSalaries();
		salariesAdapter = new CodebookDataAdapter(this, R.layout.spinner_item, salaries);
		salariesAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		sp_picker_salary.setAdapter(salariesAdapter);

		// Save and Reset respond only once this has run, which happens after the download or on a
		// restored screen that had already downloaded.
		btn_save.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
	}

	/**
	 * Restores the selected item state in a list
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("FilterActivity", "Result Code[" + requestCode + "]:" + resultCode);
		// Cancelled results leave the sets unchanged, and data is read only for RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			BitSet resultStates = (BitSet) data.getSerializableExtra(FilterListviewActivity.EXTRA_FILTER_STATES);
			switch (requestCode) {
				case REQUEST_LIST_POSITION:
					positionStates = resultStates;
					setupPositionTags();
					break;
				case REQUEST_LIST_INDUSTRY:
					industryStates = resultStates;
					setupIndustryTags();
					break;
				case REQUEST_LIST_PLACE:
					// The place result names its sub-section. A value other than PlaceCZ or
					// PlaceSK stores nothing, but the tags are still rebuilt.
					FilterListviewActivity.FilterSection subSection = ((FilterListviewActivity.FilterSection) data.getSerializableExtra(FilterListviewActivity.EXTRA_FILTER_SECTION));
					if (subSection == FilterListviewActivity.FilterSection.PlaceCZ) {
						placesCZStates = resultStates;
					} else if (subSection == FilterListviewActivity.FilterSection.PlaceSK) {
						placesSKStates = resultStates;
					}
					setupPlacesTags();
					break;
			}
		}
		// The spinner position taken before opening the list is reapplied whatever the result
		// code.
		if(savedSalaryIndex != -1) {
			sp_picker_salary.setSelection(savedSalaryIndex);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Collects all the data from UI and structures it into a response format
	 */
	private void recreateFilterItem() {
		// Starts from a new FilterData, so nothing from the downloaded filter carries over except
		// through the BitSets, the spinner and the push choice.
		filterData = new FilterData();

		Positions[] positions = Positions.values();
		Locations[] locations = Locations.values();
		Industries[] industries = Industries.values();

		// Bit i maps to the enum constant with ordinal i, and that constant's ID goes into the
		// request. The enum order has to match the string arrays used to build the tags.
		for (int i = 0; i < positions.length; i++) {
			if(positionStates.get(i)) {
				filterData.categories.add(new IdData(positions[i].getID()));
			}
		}
		for (int i = 0; i < industries.length; i++) {
			if(industryStates.get(i)) {
				filterData.industries.add(new IdData(industries[i].getID()));
			}
		}
		// The first 15 locations are Czech, the rest Slovak
		for (int i = 0; i < locations.length; i++) {
			// Example: location ordinal 17 is Slovak and reads bit 2 of placesSKStates; ordinal 3
			// reads bit 3 of placesCZStates.
			if(i < 15) {
				if(placesCZStates.get(i)) {
					filterData.locations.add(new IdData(locations[i].getID()));
				}
			} else {
				if(placesSKStates.get(i-15)) {
					filterData.locations.add(new IdData(locations[i].getID()));
				}
			}
		}

		// The selected item's id is the amount; the first and last spinner items both carry id 0.
		filterData.salary = ((CodebookData) sp_picker_salary.getSelectedItem()).getId();

		// salaryMode is set by the download (or restored with it); Save has no listener before.
		switch (salaryMode) {
			case CZK:
				filterData.currency = "CZK";
				break;
			case EUR:
				filterData.currency = "EUR";
				break;
		}
		// A push value outside 0 to 2 leaves pushRate as the new FilterData had it.
		switch (pushTypeSelected) {
			case 0:
				filterData.pushRate = "INSTANTLY";
				break;
			case 1:
				filterData.pushRate = "WEEKLY";
				break;
			case 2:
				filterData.pushRate = "NEVER";
				break;
		}
	}

	/**
	 * Sets the selection to the closest matching bin of spinner's collection
	 * @param salary
	 */
	public void setSalaryIndexApprox(int salary) {
		// Binary search over the salary items
		int min = 0;
		// Narrows an index range over the item ids, halving it until an id equals salary or the
		// range closes, then selects the last probed index. With the CZK list, 20000 probes index
		// 9 (70000), then 4 (35000), then 1 (20000) and stops on the match. 22000 moves on to
		// index 2 (25000), the range closes there, and that item is selected.
		int max = salariesAdapter.getCount()-1;
		int target = min + ((max-min)/2);
		while(min < max) {
			if(salary < salariesAdapter.getItem(target).getId()) {
				max = target-1;
			} else if(salary > salariesAdapter.getItem(target).getId()) {
				min = target+1;
			} else {
				break;
			}

			target = min + ((max-min)/2);
		}

		sp_picker_salary.setSelection(target);
	}

	/**
	 * Get list of the salaries
	 */
	private ArrayList<CodebookData> generateSalaries() {
		ArrayList<CodebookData> salaries = new ArrayList<CodebookData>();
		// The amounts sit between two id 0 entries: undefined first and the choose prompt last.
		// This gives 19 items for CZK and 17 for EUR.
		salaries.add(new CodebookData(0, getString(R.string.undefined)));
		generateSalaryItems(salaries);
		salaries.add(new CodebookData(0, getString(R.string.choose_salary)));
		return salaries;
	}

	/**
	 * Populates list of salaries
	 * @param salaryItems
	 */
	private void generateSalaryItems(ArrayList<CodebookData> salaryItems) {
		// Any mode other than CZK, null included, gets the EUR scale.
		if(salaryMode == InitialSettingsActivity.SalaryMode.CZK) {
			generateSalaryItemsCZ(salaryItems, 20000, 150000, 5000, getString(R.string.currency_cz));
		} else {
			generateSalaryItemsSK(salaryItems, 600, 5000, 100, getString(R.string.currency_sk));
		}
	}

	/**
	 * Adds CZK salary items from min to max; the increment grows with the amount
	 * @param salaryItems
	 * @param min
	 * @param max
	 * @param increment
	 * @param currency
	 */
	private void generateSalaryItemsCZ(ArrayList<CodebookData> salaryItems, int min, int max, int increment, String currency) {
		// The increment argument is used only for the first step; after that the loop body sets it
		// from the amount just added. Example: 20000 to 50000 in steps of 5000, then 60000 to
		// 150000 in steps of 10000, giving 17 items.
		for (int i = min; i <= max; i += increment) {
			// Labels use the default locale's number grouping, so the same amount can read
			// differently on another device.
			salaryItems.add(new CodebookData(i, NumberFormat.getInstance(Locale.getDefault()).format(i)+ " " + currency));
			increment = 5000;
			if(i >= 50000) increment = 10000;
		}
	}

	/**
	 * Adds EUR salary items from min to max; the increment grows with the amount
	 * @param salaryItems
	 * @param min
	 * @param max
	 * @param increment
	 * @param currency
	 */
	private void generateSalaryItemsSK(ArrayList<CodebookData> salaryItems, int min, int max, int increment, String currency) {
		// Steps are 100 up to 1000, then 250 up to 2000, then 500: 600, 700, 800, 900, 1000, 1250,
		// 1500, 1750, 2000, 2500 and on to 5000, giving 15 items.
		for (int i = min; i <= max; i += increment) {
			salaryItems.add(new CodebookData(i, NumberFormat.getInstance(Locale.getDefault()).format(i)+ " " + currency));
			increment = 100;
			if(i >= 1000) increment = 250;
			if(i >= 2000) increment = 500;
		}
	}

	/**
	 * Creates and uploads an empty filter
	 */
	private void deleteFilterAndUpload() {
		// The empty FilterData replaces the current one before upload, so a reset reads neither
		// the BitSets nor the spinner.
		deleteFilter();
		uploadFilter();
	}

	/**
	 * Creates an empty filter
	 */
	private void deleteFilter() {
		filterData = new FilterData();
	}

	/**
	 * Retrieves filter from server
	 */
	void download() {
		// Download if not downloaded
		if(!collectionsDownloaded) {
			// On success setDataFromFilter hides the indicator; otherwise the error callbacks hide
			// it.
			showLoading();
			downloadFilter();
		}
	}

	/**
	 * Do the downloading game itself
	 */
	void downloadFilter() {
		// The response arrives through this activity's APICallListener methods.
		ACGC.instance(this).sendRequest(new GetFilterRequest(), this);
	}

	/**
	 * Does the uploading game itself
	 */
	void uploadFilter() {
		showLoading();
		ACGC.instance(this).sendRequest(new PutFilterRequest(filterData), this);

		// The analytics event is built from filterData as soon as the request is handed over,
		// without waiting for the result. A timeout retry calls this method again and sends
		// another event.
		sendFilterDataToLocalytics();
	}

	/**
	 * Values go into a map, so a key added twice is kept once. Selection keys carry empty values,
	 * so only their presence counts.
	 */
	private void sendFilterDataToLocalytics() {
		// NOTE: filterData.industries
		//		 filterData.categories
		//		 filterData.locations

		HashMap<String, String> chosenDataForLocalytics = new HashMap<>();
		chosenDataForLocalytics.put("SALARY_CURRENCY", filterData.currency);
		// A currency other than CZK or EUR adds no salary key.
		if(filterData.currency.equals("CZK")) {
			chosenDataForLocalytics.put("SALARY_CZK", String.valueOf(filterData.salary));
		} else if(filterData.currency.equals("EUR")) {
			chosenDataForLocalytics.put("SALARY_EUR", String.valueOf(filterData.salary));
		}

		// Chosen positions
		for(IdData data : filterData.categories) {
			if(data.id == Positions.ADMINISTRATION.getID()) {
				chosenDataForLocalytics.put("POSITION_ADMINISTRATION", "");
			} if(data.id == Positions.DEVELOPER.getID()) {
				chosenDataForLocalytics.put("POSITION_DEVELOPER", "");
			} if(data.id == Positions.ENGINEER.getID()) {
				chosenDataForLocalytics.put("POSITION_ENGINEER", "");
			} if(data.id == Positions.FINANCE.getID()) {
				chosenDataForLocalytics.put("POSITION_FINANCE", "");
			} if(data.id == Positions.HR.getID()) {
				chosenDataForLocalytics.put("POSITION_HR", "");
			} if(data.id == Positions.MARKETING.getID()) {
				chosenDataForLocalytics.put("POSITION_MARKETING", "");
			} if(data.id == Positions.PRODUCTION.getID()) {
				chosenDataForLocalytics.put("POSITION_PRODUCTION", "");
			} if(data.id == Positions.SUPPORT.getID()) {
				chosenDataForLocalytics.put("POSITION_SUPPORT", "");
			} if(data.id == Positions.SALES.getID()) {
				chosenDataForLocalytics.put("POSITION_SALES", "");
			}
		}
		// Chosen industries
		for(IdData data : filterData.industries) {
			if(data.id == Industries.banking_and_finance.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_BANKING_AND_FINANCE", "");
			} if(data.id == Industries.consulting_and_legal.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_CONSULTING_AND_LEGAL", "");
			} if(data.id == Industries.fmcg_and_retail.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_FMCG_AND_RETAIL", "");
			} if(data.id == Industries.hardware_software.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_HARDWARE_SOFTWARE", "");
			} if(data.id == Industries.healthcare_and_pharma.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_HEALTHCARE_AND_PHARMA", "");
			} if(data.id == Industries.industry_and_manufacturing.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_INDUSTRY_AND_MANUFACTURING", "");
			} if(data.id == Industries.it_services.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_IT_SERVICES", "");
			} if(data.id == Industries.real_estates_and_construction.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_REAL_ESTATES_AND_CONSTRUCTION", "");
			} if(data.id == Industries.telco.getID()) {
				chosenDataForLocalytics.put("INDUSTRY_TELCO", "");
			}
		}
		// Chosen locations
		for(IdData data : filterData.locations) {
			if(data.id == Locations.PRAGUE.getID()) {
				chosenDataForLocalytics.put("LOCATION_PRAGUE", "");
			} if(data.id == Locations.KRAJ_KARLOVARSKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_KARLOVY_VARY", "");
			} if(data.id == Locations.KRAJ_USTECKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_USTI", "");
			} if(data.id == Locations.KRAJ_LIBERESKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_LIBEREC", "");
			} if(data.id == Locations.KRAJ_PLZENSKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_PLZEN", "");
			} if(data.id == Locations.KRAJ_STREDOCESKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_STREDOCESKY", "");
			} if(data.id == Locations.KRAJ_KRALOVEHRADECKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_HRADEC_KRALOVE", "");
			} if(data.id == Locations.KRAJ_JIHOCESKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_JIHOCESKY", "");
			} if(data.id == Locations.KRAJ_VYSOCINA.getID()) {
				chosenDataForLocalytics.put("LOCATION_VYSOCINA", "");
			} if(data.id == Locations.KRAJ_PARDUBICKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_PARDUBICE", "");
			} if(data.id == Locations.KRAJ_JIHOMORAVSKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_JIHOMORAVSKY", "");
			} if(data.id == Locations.KRAJ_OLOMOUCKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_OLOMOUC", "");
			} if(data.id == Locations.KRAJ_MORAVSKOSLEZSKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_MORAVSKOSLEZSKY", "");
			} if(data.id == Locations.KRAJ_ZLINSKY.getID()) {
				chosenDataForLocalytics.put("LOCATION_ZLIN", "");
			} if(data.id == Locations.OTHERCZ.getID()) {
				chosenDataForLocalytics.put("LOCATION_OTHERCZ", "");
			} if(data.id == Locations.BANKOBYSTR.getID()) {
				chosenDataForLocalytics.put("LOCATION_BANKOBYSTR", "");
			} if(data.id == Locations.BRATISLAVA.getID()) {
				chosenDataForLocalytics.put("LOCATION_BRATISLAVA", "");
			} if(data.id == Locations.KOSICE.getID()) {
				chosenDataForLocalytics.put("LOCATION_KOSICE", "");
			} if(data.id == Locations.NITRA.getID()) {
				chosenDataForLocalytics.put("LOCATION_NITRA", "");
			} if(data.id == Locations.PRESOV.getID()) {
				chosenDataForLocalytics.put("LOCATION_PRESOV", "");
			} if(data.id == Locations.TRENCIANY.getID()) {
				chosenDataForLocalytics.put("LOCATION_TRENCIANY", "");
			} if(data.id == Locations.TRNAVA.getID()) {
				chosenDataForLocalytics.put("LOCATION_TRNAVA", "");
			} if(data.id == Locations.ZILINA.getID()) {
				chosenDataForLocalytics.put("LOCATION_ZILINA", "");
			} if(data.id == Locations.OTHERSK.getID()) {
				chosenDataForLocalytics.put("LOCATION_OTHERSK", "");
			}
		}

		// One event per upload carries the whole map.
		Localytics.tagEvent("USER_CHANGED_FILTER_SETTINGS", chosenDataForLocalytics);
	}

	// ACGC
	@Override
	public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError) {
		hideLoading();
		// A timeout re-sends the request that timed out; a download goes again without showing the
		// loading indicator. Other errors show the no-connection dialog.
		if(networkError == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
			if(requestClass == PutFilterRequest.class) {
				uploadFilter(); // try again
			} else {
				downloadFilter(); // try again
			}
		} else {
			showNoConnectionDialog();
		}
	}

	@Override
	public void onCallFailed(APICallResponse response) {
		// The screen stays open with its edits; no retry or message is shown here.
		hideLoading();
	}

	@Override
	public void onCallSuccessful(APICallResponse response) {
		// For a download, setDataFromFilter hides the loading indicator. The flag is set after the
		// UI is filled, so a later onResume does not download again.
		if(response instanceof GetFilterResponse) {
			GetFilterResponse r = (GetFilterResponse)response;
			setDataFromFilter(r.getResult());
			collectionsDownloaded = true;
		} else if(response instanceof PutFilterResponse) {
			hideLoading();
			// The caller receives result code 111 through its onActivityResult, and the screen
			// closes right after.
			setResult(111);
			finish();
		}
	}

	/**
	 * Populates UI
	 * @param filterData
	 */
	private void setDataFromFilter(FilterData filterData) {
		// Bits are set on the existing sets without clearing, so server choices are added to any
		// already present.
		this.filterData = filterData;

		// getByID maps each server id to its enum constant, whose ordinal is the bit index.
		// Example: a location with ordinal 16 sets bit 1 of placesSKStates.
		for(IdData positionID : filterData.categories) {
			positionStates.set(Positions.getByID(positionID.id).ordinal());
		}
		for(IdData locationID : filterData.locations) {
			int locationIndex = Locations.getByID(locationID.id).ordinal();

			if(locationIndex >= 15) {
				placesSKStates.set(locationIndex - 15);
			} else {
				placesCZStates.set(locationIndex);
			}
		}
		for(IdData industryID : filterData.industries) {
			industryStates.set(Industries.getByID(industryID.id).ordinal());
		}




		// An unknown pushRate string leaves the previous value. A currency other than CZK (an empty
		// one after a reset) gets EUR, the scale the spinner then shows. A null string throws, as
		// any switch on a null String does.
		switch (filterData.pushRate) {
			case "INSTANTLY":
				setPushNotificationType(0);
				break;
			case "WEEKLY":
				setPushNotificationType(1);
				break;
			case "NEVER":
				setPushNotificationType(2);
				break;
		}
		switch (filterData.currency) {
			case "CZK":
				salaryMode = InitialSettingsActivity.SalaryMode.CZK;
				break;
			case "EUR":
			default:
				salaryMode = InitialSettingsActivity.SalaryMode.EUR;
				break;
		}
		// salaryMode has to be set above before initAdapters builds the list, and the adapter must
		// exist before setSalaryIndexApprox reads it.
		initAdapters();
		setSalaryIndexApprox(filterData.salary);


		invalidateSelectionsAndHideLoading();
		// Tags are rebuilt from the sets just updated, and each setup clears the old tags first.
		setupPositionTags();
		setupPlacesTags();
		setupIndustryTags();
	}

	/**
	 * Hides loading.
	 */
	private void invalidateSelectionsAndHideLoading() {
		hideLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from a list screen; once the flag is set it
		// does nothing.
		download();

		Localytics.openSession();
		Localytics.tagScreen("FILTER_CONFIGURATION");
		Localytics.upload();
	}

	@Override
	public void onClick(View v) {
		// These branches are reachable only after initAdapters has set this activity as the
		// listener on both buttons.
		if(v.getId() == R.id.btn_save) {
			recreateFilterItem();
			uploadFilter();
		}
		if(v.getId() == R.id.btn_reset) {
			// Reset uploads an empty filter without reading the screen.
			deleteFilterAndUpload();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// BitSet is Serializable, so each set is stored whole; salaryMode may still be null before
		// a download.
		outState.putSerializable(EXTRA_SAVE_STATE_POSITIONS, positionStates);
		outState.putSerializable(EXTRA_SAVE_STATE_INDUSTRIES, industryStates);
		outState.putSerializable(EXTRA_SAVE_STATE_PLACES_CZ, placesCZStates);
		outState.putSerializable(EXTRA_SAVE_STATE_PLACES_SK, placesSKStates);

		outState.putInt(EXTRA_SAVE_STATE_PUSH_NOTIFICATIONS, pushTypeSelected);
		// Without an adapter the spinner reports AdapterView.INVALID_POSITION, -1, which
		// onActivityResult skips.
		outState.putInt(EXTRA_SAVE_STATE_SALARY, sp_picker_salary.getSelectedItemPosition());
		outState.putBoolean(EXTRA_SAVE_STATE_DOWNLOADED, collectionsDownloaded);
		outState.putSerializable(EXTRA_SAVE_STATE_SALARY_MODE, salaryMode);

		super.onSaveInstanceState(outState);
	}
}
