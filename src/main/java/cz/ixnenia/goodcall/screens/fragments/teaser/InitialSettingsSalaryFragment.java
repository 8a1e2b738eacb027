package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.entities.CodebookData;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.views.VerticalSalarySlider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Salary step of the initial settings. The chosen item's id goes into the activity's data holder,
 * and both buttons stay unchanged until a value is chosen or restored.
 */
public class InitialSettingsSalaryFragment extends Fragment implements VerticalSalarySlider.OnValueChangeListener {

	@InjectView(R.id.vSSSalaryFragment)
	VerticalSalarySlider salarySlider;

	@InjectView(R.id.teaser_button)
	Button bShowJobs;
	@InjectView(R.id.teaser_button_extra)
	Button bCurrencySwitcher;

	ArrayList<CodebookData> sliderItems = null;
	InitialSettingsActivity activity = null;

	/**
	 * Use this factory: every method dereferences activity, which this sets and onCreateView sets
	 * again from the host, for a fragment that the system recreates without this factory.
	 */
	public static Fragment newInstance(InitialSettingsActivity _activity) {
		InitialSettingsSalaryFragment fragment = new InitialSettingsSalaryFragment();

		fragment.activity = _activity;

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (InitialSettingsActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_teaser_settings_salary,
				container, false);

		ButterKnife.inject(this, view);

		salarySlider.setBeforeTouchText(getString(R.string.choose_salary_by_slide));

		salarySlider.setOnValueChangeListener(this);

		// Fill the slider's texts before setValue below, so the restored position has an item
		// behind it.
		refillData();
		setListeners();
		setCurrencySwitcher();

		if (activity.getDataHolder().getSalary() != null) {
			int salary = activity.getDataHolder().getSalary();

			// Convert the stored salary back to a slider position: its index in the list that
			// refillData built (the steps grow, so no fixed step maps it back).
			salary = sliderItems.indexOf(new CodebookData(salary, null));

			salarySlider.setValue(salary);
			salarySlider.setWasTouched(true);
			setShowJobsButtonEnabled();
			setChangeCurrencyButtonEnabled();
		}

		return view;
	}

	private void setListeners() {
		bCurrencySwitcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.CZK) {
					activity.setSalaryMode(InitialSettingsActivity.SalaryMode.EUR);
				} else if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.EUR) {
					activity.setSalaryMode(InitialSettingsActivity.SalaryMode.CZK);
				}

				setCurrencySwitcher();

				// The slider keeps its index. The salary becomes the item at that index in the
				// new currency's list.
				refillData();
			}
		});

		bShowJobs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.goToNextActivity();
			}
		});
	}

	/**
	 * The label names the currency a click switches to, not the current one.
	 */
	public void setCurrencySwitcher() {
		if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.CZK) {
			bCurrencySwitcher.setText(getString(R.string.label_settings_salary_toeur));
		} else if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.EUR) {
			bCurrencySwitcher.setText(getString(R.string.label_settings_salary_toczk));
		}
	}

	public void refillData() {

		sliderItems = new ArrayList<CodebookData>();

		if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.CZK) {
			generateSalaryItemsCZ(
					sliderItems,
					activity.getMinCZK(),
					activity.getMaxCZK(),
					activity.getStepCZK(),
					getString(R.string.currency_cz)
			);
		} else
			if (activity.getSalaryMode() == InitialSettingsActivity.SalaryMode.EUR) {
			generateSalaryItemsSK(
					sliderItems,
					activity.getMinEUR(),
					activity.getMaxEUR(),
					activity.getStepEUR(),
                    getString(R.string.currency_sk)
			);
		}

		ArrayList<String> strings = new ArrayList<String>();
		for (CodebookData data : sliderItems) {
			strings.add(data.name);
		}

		salarySlider.setTextValues(strings);

		// Written only once the slider shows a chosen value (not while the page is being built).
		// The index must be below the new list's size, or get() throws.
		if (salarySlider.wasTouched()) {
			activity.getDataHolder().setSalary(sliderItems.get(salarySlider.getValue()).getId());
		}

	}

	// The step grows with the salary; the passed step only applies to the first item
	private void generateSalaryItemsCZ(ArrayList<CodebookData> salaryItems, int min, int max, int step, String currency) {
		// The passed step is replaced in the body before the first i += step, so only i sets the
		// gaps: 5000 below 50000, 10000 from it. E.g. 45000, 50000, 60000. If min > max the list
		// is empty.
		for (int i = min; i <= max; i += step) {
			// The label is formatted for the default locale. The raw amount goes in separately.
			salaryItems.add(new CodebookData(i, NumberFormat.getInstance(Locale.getDefault()).format(i) + " " + currency));

			if (i < 50000) {
				step = 5000;
			} else {
				step = 10000;
			}
		}
	}

	private void generateSalaryItemsSK(ArrayList<CodebookData> salaryItems, int min, int max, int step, String currency) {
		for (int i = min; i <= max; i += step) {
			salaryItems.add(new CodebookData(i, NumberFormat.getInstance(Locale.getDefault()).format(i) + " " + currency));

			// E.g. 800, 900, 1000, 1250, 1500, 1750, 2000, 2500.
			if (i < 1000) {
				step = 100;
			} else if (i < 2000) {
				step = 250;
			} else {
				step = 500;
			}
		}
	}

	public void setChangeCurrencyButtonEnabled() {
		bCurrencySwitcher.setClickable(true);
		bCurrencySwitcher.setEnabled(true);
		bCurrencySwitcher.setTextColor(getResources().getColor(R.color.control_blue));
	}

	public void setShowJobsButtonEnabled() {
		bShowJobs.setClickable(true);
		bShowJobs.setEnabled(true);
		bShowJobs.setAlpha(1.0f);
		bShowJobs.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onValueChange(int value) {
		// value is an index into sliderItems, which refillData rebuilds on each currency switch.
		activity.getDataHolder().setSalary(sliderItems.get(value).getId());
		setShowJobsButtonEnabled();
		setChangeCurrencyButtonEnabled();
		// Called after the salary is stored, so the activity sees the new value.
		activity.checkPagingEnabled();
	}

}
