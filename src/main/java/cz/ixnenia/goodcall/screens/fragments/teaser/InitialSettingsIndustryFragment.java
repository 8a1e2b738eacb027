/*
 * Runs the industry step of the initial settings flow: a list of industries the user toggles, with
 * a next button and a select-all/deselect-all button. onCreateView binds the views, fills the
 * adapter with nine fixed entries and the holder's current selection, then wires both buttons.
 * Each change, whether a row tap through onItemClick or the extra button, edits the host
 * activity's data holder first. It then passes the holder's set to the adapter, refreshes the
 * list, relabels the extra button and re-evaluates whether the user may continue. The holder owns
 * the selection; the adapter only receives it after each change.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.InitialSettingIndustryAdapter;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;

import java.util.ArrayList;

public class InitialSettingsIndustryFragment extends Fragment implements InitialSettingIndustryAdapter.OnIndustryEntryClickListener {

    /**
     * Package-private because the generated injector in this package assigns these fields
     * directly; they are null until onCreateView injects them.
     */
    @InjectView(R.id.teaser_button) Button buttonNext;
    @InjectView(R.id.teaser_button_extra) Button buttonSelectAll;
    @InjectView(R.id.settings_industry_listView) ListView listView;

    /**
     * Host activity whose data holder stores the selection; read by every handler, so it must be
     * set before any click arrives.
     */
    private InitialSettingsActivity activity;
    /**
     * Created in onCreateView, so it is null before the view exists; handlers reach it only after
     * that.
     */
    InitialSettingIndustryAdapter adapter;

    /**
     * Sets activity at once; onCreateView sets it again from the host, for a fragment that the
     * system recreates without this factory. onCreateView and every click handler dereference it.
     */
    public static Fragment newInstance(InitialSettingsActivity activity) {
        InitialSettingsIndustryFragment fragment = new InitialSettingsIndustryFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (InitialSettingsActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_teaser_settings_industry, container, false);
        // Must run before any injected field is touched; listView and both buttons are null until
        // then.
        ButterKnife.inject(this, view);

        // Passing this as the listener routes row taps to onItemClick.
        adapter = new InitialSettingIndustryAdapter(this, getActivity().getLayoutInflater(), getResources());
        adapter.setEntries(generateStaticIndustriesData());
        // Seeds row states from the holder, so a recreated view shows earlier choices.
        adapter.setStates(activity.getDataHolder().getDesiredIndustries());
        listView.setAdapter(adapter);

        // Enables or greys out the next button, and labels the extra button, for whatever the
        // holder already contains.
        setCanContinue();
        updateExtraButtonLabel();
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the step after this one; the location fragment's back press returns
                // to index 1 and its next goes to 3, so these indices must stay aligned with the
                // activity's ordering.
                activity.switchFragment(2);
            }
        });
        buttonSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles everything: when the holder's size equals the enum count, one tap clears
                // it; otherwise the loop adds each value, even if only one was missing.
                if(activity.getDataHolder().getDesiredIndustries().size() == Industries.values().length) {
                    activity.getDataHolder().getDesiredIndustries().clear();

                } else {
                    for (Industries industry : Industries.values()) {
                        activity.getDataHolder().addIndustry(industry);
                    }
                }

                // Same four refresh steps, in the same order, as onItemClick, so the list, label
                // and next button never disagree with the holder.
                adapter.setStates(activity.getDataHolder().getDesiredIndustries());
                adapter.notifyDataSetChanged();
                updateExtraButtonLabel();
                setCanContinue();
            }
        });

        return view;
    }

    @Override
    public void onItemClick(int position, Industries industry) {

        // Toggles the tapped industry: removed if held, added if not; position is used only for
        // the log line.
        if(activity.getDataHolder().containsIndustry(industry))
            activity.getDataHolder().removeIndustry(industry);
        else
            activity.getDataHolder().addIndustry(industry);

        adapter.setStates(activity.getDataHolder().getDesiredIndustries());
        adapter.notifyDataSetChanged();
        updateExtraButtonLabel();
        setCanContinue();

        Log.i("ISIF", "Click: " + position);
    }

    private void updateExtraButtonLabel() {
        // Example: with every value held the button offers deselect-all; with even one value
        // missing it offers select-all.
        if(activity.getDataHolder().getDesiredIndustries().size() == Industries.values().length) {
            setExtraButtonToDeselectAll();
        } else {
            setExtraButtonToSelectAll();
        }
    }

    private void setExtraButtonToSelectAll() {
        buttonSelectAll.setText(getString(R.string.label_settings_industry_select_all));
    }

    private void setExtraButtonToDeselectAll() {
        buttonSelectAll.setText(getString(R.string.label_settings_industry_deselect_all));
    }

    /**
     * Enables the next button only while the holder has at least one industry; both clickable and
     * enabled are switched, and the button is dimmed to half alpha with dark gray text when
     * blocked.
     */
    private void setCanContinue() {
        if(!activity.getDataHolder().industryEmpty()) {
            buttonNext.setClickable(true);
            buttonNext.setEnabled(true);
            buttonNext.setAlpha(1.0f);
            buttonNext.setTextColor(getResources().getColor(R.color.white));
        } else {
            buttonNext.setClickable(false);
            buttonNext.setEnabled(false);
            buttonNext.setAlpha(0.5f);
            buttonNext.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        // Runs in both branches so the activity re-checks paging after every selection change.
        activity.checkPagingEnabled();
    }

    /**
     * Builds the nine rows in the order given to the adapter. Each entry passes a label, an icon,
     * two background colours, two text colours and the Industries value it stands for.
     */
    public ArrayList<InitialSettingIndustryAdapter.IndustryEntry> generateStaticIndustriesData() {
        ArrayList<InitialSettingIndustryAdapter.IndustryEntry> data = new ArrayList<>();

        // All entries share the same two text colours; only label, icon and the two backgrounds
        // differ between rows.
        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_industry_and_manufacturing,
                R.drawable.industry_industry_icon,
                R.color.industry_industry_bg,
                R.color.industry_industry_bg_active,
                R.color.black,
                R.color.white,
                Industries.industry_and_manufacturing
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_fmcg,
                R.drawable.industry_fmcg_icon,
                R.color.industry_fmcg_retail_bg,
                R.color.industry_fmcg_retail_bg_active,
                R.color.black,
                R.color.white,
                Industries.fmcg_and_retail
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_healthcare_and_pharma,
                R.drawable.industry_pharmacy_icon,
                R.color.industry_healthcare_pharma_bg,
                R.color.industry_healthcare_pharma_bg_active,
                R.color.black,
                R.color.white,
                Industries.healthcare_and_pharma
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_banking_and_finance,
                R.drawable.industry_banking_icon,
                R.color.industry_banking_finance_bg,
                R.color.industry_banking_finance_bg_active,
                R.color.black,
                R.color.white,
                Industries.banking_and_finance
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_consulting_and_legal,
                R.drawable.industry_consulting_legal_icon,
                R.color.industry_consulting_legal_bg,
                R.color.industry_consulting_legal_bg_active,
                R.color.black,
                R.color.white,
                Industries.consulting_and_legal
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_tech_hw_sw,
                R.drawable.industry_tech_hardware_software_icon,
                R.color.industry_tech_hw_sw_bg,
                R.color.industry_tech_hw_sw_bg_active,
                R.color.black,
                R.color.white,
                Industries.hardware_software
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_tech_it,
                R.drawable.industry_tech_it_services_icon,
                R.color.industry_tech_it_serivces_bg,
                R.color.industry_tech_it_serivces_bg_active,
                R.color.black,
                R.color.white,
                Industries.it_services
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_real_estate_and_construction,
                R.drawable.industry_real_estate_icon,
                R.color.industry_real_estate_construction_bg,
                R.color.industry_real_estate_construction_bg_active,
                R.color.black,
                R.color.white,
                Industries.real_estates_and_construction
        ));

        data.add(new InitialSettingIndustryAdapter.IndustryEntry(
                R.string.label_industry_telco,
                R.drawable.industry_telco_icon,
                R.color.industry_telco_bg,
                R.color.industry_telco_bg_active,
                R.color.black,
                R.color.white,
                Industries.telco
        ));

        return data;
    }
}
