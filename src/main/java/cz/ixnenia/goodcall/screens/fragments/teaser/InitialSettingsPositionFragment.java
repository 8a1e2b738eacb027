/*
 * Lets the user pick one or more job positions from nine tiles and keeps the picks in the host
 * activity's data holder. onCreateView binds the views, attaches the click listeners, then styles
 * every tile from what the holder already contains, so a rebuilt view shows earlier picks. A tile
 * click flips that tile's look and adds or removes the matching Positions value. setCanContinue
 * then enables Next only while the holder has at least one position, and asks the host to recheck
 * paging. The fragment stores no selection of its own; tile styling is always derived from the
 * holder.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class InitialSettingsPositionFragment extends Fragment {

    /**
     * Host reference used for the data holder, navigation and paging checks. It is set by
     * newInstance and reassigned in onCreateView, so it is null if any method that uses it runs
     * before either.
     */
    private InitialSettingsActivity activity;

    /**
     * These four hold color resource ids, not color values, so every use goes through
     * getResources().getColor. Passing one straight to setTextColor would be read as a raw color
     * int.
     */
    private static final int ICON_COLOR_ACTIVE = R.color.white;
    private static final int ICON_COLOR_INACTIVE = R.color.black;
    private static final int TEXT_COLOR_ACTIVE = R.color.white;
    private static final int TEXT_COLOR_INACTIVE = R.color.black;

    /**
     * The fields are package-private rather than private because the ViewInjector assigns them
     * directly. Each of the nine tiles has a container, a checkmark, an icon and a caption.
     */
    @InjectView(R.id.lL_select_position_administrative)
    RelativeLayout lL_administrative;
    @InjectView(R.id.iV_select_position_administrative_check)
    ImageView iV_administrative_checkmark;
    @InjectView(R.id.iV_select_position_administrative_icon)
    ImageView iV_administrative_icon;
    @InjectView(R.id.tV_select_position_administrative_caption)
    TextViewRegular tV_administrative_caption;

    @InjectView(R.id.lL_select_position_finance)
    RelativeLayout lL_finance;
    @InjectView(R.id.iV_select_position_finance_check)
    ImageView iV_finance_checkmark;
    @InjectView(R.id.iV_select_position_finance_icon)
    ImageView iV_finance_icon;
    @InjectView(R.id.tV_select_position_finance_caption)
    TextViewRegular tV_finance_caption;

    @InjectView(R.id.lL_select_position_sales)
    RelativeLayout lL_sales;
    @InjectView(R.id.iV_select_position_sales_check)
    ImageView iV_sales_checkmark;
    @InjectView(R.id.iV_select_position_sales_icon)
    ImageView iV_sales_icon;
    @InjectView(R.id.tV_select_position_sales_caption)
    TextViewRegular tV_sales_caption;

    @InjectView(R.id.lL_select_position_marketing)
    RelativeLayout lL_marketing;
    @InjectView(R.id.iV_select_position_marketing_check)
    ImageView iV_marketing_checkmark;
    @InjectView(R.id.iV_select_position_marketing_icon)
    ImageView iV_marketing_icon;
    @InjectView(R.id.tV_select_position_marketing_caption)
    TextViewRegular tV_marketing_caption;

    @InjectView(R.id.lL_select_position_production_logistics)
    RelativeLayout lL_prod_log;
    @InjectView(R.id.iV_select_position_prod_log_check)
    ImageView iV_prod_log_checkmark;
    @InjectView(R.id.iV_select_position_prod_log_icon)
    ImageView iV_prod_log_icon;
    @InjectView(R.id.tV_select_position_prod_log_caption)
    TextViewRegular tV_prod_log_caption;

    @InjectView(R.id.lL_select_position_hr)
    RelativeLayout lL_hr;
    @InjectView(R.id.iV_select_position_hr_check)
    ImageView iV_hr_checkmark;
    @InjectView(R.id.iV_select_position_hr_icon)
    ImageView iV_hr_icon;
    @InjectView(R.id.tV_select_position_hr_caption)
    TextViewRegular tV_hr_caption;

    @InjectView(R.id.lL_select_position_tech_developers)
    RelativeLayout lL_tech_dev;
    @InjectView(R.id.iV_select_position_tech_dev_check)
    ImageView iV_tech_dev_checkmark;
    @InjectView(R.id.iV_select_position_tech_dev_icon)
    ImageView iV_tech_dev_icon;
    @InjectView(R.id.tV_select_position_tech_dev_caption)
    TextViewRegular tV_tech_dev_caption;

    @InjectView(R.id.lL_select_position_tech_non_developers)
    RelativeLayout lL_tech_non_dev;
    @InjectView(R.id.iV_select_position_tech_non_dev_check)
    ImageView iV_tech_non_dev_checkmark;
    @InjectView(R.id.iV_select_position_tech_non_dev_icon)
    ImageView iV_tech_non_dev_icon;
    @InjectView(R.id.tV_select_position_tech_non_dev_caption)
    TextViewRegular tV_tech_non_dev_caption;

    @InjectView(R.id.lL_select_position_engineering)
    RelativeLayout lL_engineering;
    @InjectView(R.id.iV_select_position_engineering_check)
    ImageView iV_engineering_checkmark;
    @InjectView(R.id.iV_select_position_engineering_icon)
    ImageView iV_engineering_icon;
    @InjectView(R.id.tV_select_position_engineering_caption)
    TextViewRegular tV_engineering_caption;

    /**
     * Enabled or disabled by setCanContinue; its click handler is set in setListeners.
     */
    @InjectView(R.id.teaser_button)
    Button buttonNext;

    /**
     * Factory that hands over the host activity; onCreateView takes it again from the host, for a
     * fragment that the system recreates without this factory. Every data-holder read and write
     * and every navigation call goes through this reference.
     */
    public static Fragment newInstance(InitialSettingsActivity _activity) {
        InitialSettingsPositionFragment fragment = new InitialSettingsPositionFragment();
        // Kept only until onCreateView, which overwrites it with getActivity().
        fragment.activity = _activity;

        return fragment;
    }

    /**
     * A public no-argument constructor is required because the platform re-creates fragments by
     * reflection. Such instances get their activity only in onCreateView.
     */
    public InitialSettingsPositionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every view creation so a re-created fragment, which skipped newInstance,
        // still has its host. The cast throws ClassCastException if a different activity hosts
        // this fragment.
        activity = (InitialSettingsActivity) getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would make that second add fail.
        View view = inflater.inflate(R.layout.fragment_teaser_settings_position, container, false);
        // Must run before setListeners and the set*State calls, which dereference the injected
        // fields and would throw NullPointerException without it.
        ButterKnife.inject(this, view);

        setListeners();

        // Each set*State call only restyles from the holder and never writes to it, so rebuilding
        // the view shows earlier picks without changing them. For example, if the holder contains
        // only FINANCE, the finance tile gets its active look and the other eight tiles their
        // inactive look.
        setAdministrativeState(activity.getDataHolder().containsPosition(Positions.ADMINISTRATION));
        setFinanceState(activity.getDataHolder().containsPosition(Positions.FINANCE));
        setSalesState(activity.getDataHolder().containsPosition(Positions.SALES));
        setMarketingState(activity.getDataHolder().containsPosition(Positions.MARKETING));
        setProductionLogisticsState(activity.getDataHolder().containsPosition(Positions.PRODUCTION));
        setHRState(activity.getDataHolder().containsPosition(Positions.HR));
        // The tech_dev tile maps to Positions.DEVELOPER and the tech_non_dev tile to
        // Positions.SUPPORT. The same pairing must hold in the matching change methods, or a tile
        // would show one value and toggle another.
        setTechDevState(activity.getDataHolder().containsPosition(Positions.DEVELOPER));
        setTechNonDevState(activity.getDataHolder().containsPosition(Positions.SUPPORT));
        setEngineeringState(activity.getDataHolder().containsPosition(Positions.ENGINEER));
        // Runs after all tiles are styled so the Next button and host paging start in line with
        // the holder. With an empty holder, the button comes up dimmed and disabled.
        setCanContinue();
        return view;
    }


    /**
     * Builds one listener shared by the nine tiles and a separate one for Next. It is called once
     * per onCreateView, so each new view gets fresh listeners that use the current activity field.
     */
    private void setListeners() {

        // A single instance dispatches on the clicked view's id, so each case label must match the
        // id the tile container was bound with. An id with no case passes through the switch
        // untouched and only re-runs setCanContinue.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lL_select_position_administrative:

                        changeAdministrativeState();

                    break;

                    case R.id.lL_select_position_finance:
                        changeFinanceState();
                        break;

                    case R.id.lL_select_position_sales:
                        changeSalesState();
                        break;

                    case R.id.lL_select_position_marketing:
                        changeMarketingState();
                        break;

                    case R.id.lL_select_position_production_logistics:
                        changeProductionLogisticsState();
                        break;

                    case R.id.lL_select_position_hr:
                        changeHRState();
                        break;

                    case R.id.lL_select_position_tech_developers:
                        changeTechDevState();
                        break;

                    case R.id.lL_select_position_tech_non_developers:
                        changeTechNonDevState();
                        break;

                    case R.id.lL_select_position_engineering:
                        changeEngineeringState();
                        break;



                }
                // Runs after every tile click, once the change method has updated the holder, so
                // positionEmpty sees the new selection. For example, deselecting the only picked
                // tile disables Next immediately.
                setCanContinue();
            }
        };

        // Only the nine containers get this listener. The checkmark, icon and caption inside each
        // tile have no listener of their own here.
        lL_administrative.setOnClickListener(listener);
        lL_finance.setOnClickListener(listener);
        lL_sales.setOnClickListener(listener);
        lL_marketing.setOnClickListener(listener);
        lL_prod_log.setOnClickListener(listener);
        lL_hr.setOnClickListener(listener);
        lL_tech_dev.setOnClickListener(listener);
        lL_tech_non_dev.setOnClickListener(listener);
        lL_engineering.setOnClickListener(listener);

        // setCanContinue disables this button while no position is picked, and a disabled view
        // delivers no clicks. So this handler runs only with at least one position in the holder.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands navigation to the host with index 1. Nothing needs saving first, because
                // each tile click has already written its change to the holder.
                activity.switchFragment(1);
            }
        });

    }

    /**
     * Reads whether ADMINISTRATION is in the holder, restyles the tile to the opposite state, then
     * removes or adds the value. The holder, not the tile's look, decides the direction, and both
     * steps finish before the listener calls setCanContinue.
     */
    private void changeAdministrativeState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.ADMINISTRATION);
        setAdministrativeState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.ADMINISTRATION);
        } else {
            activity.getDataHolder().addPosition(Positions.ADMINISTRATION);
        }
    }

    /**
     * Restyles one tile without touching the holder. The checkmark is shown or hidden, the caption
     * and icon are recolored, and the background gets the tile's own active or idle color. The
     * cast throws ClassCastException if the layout gives this icon a drawable that is not a
     * BitmapDrawable.
     */
    private void setAdministrativeState(boolean isSelected){
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_administrative_icon.getDrawable();
        if ( isSelected ) {
            iV_administrative_checkmark.setVisibility(View.VISIBLE);
            tV_administrative_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            // SRC_ATOP paints the color only over the icon's opaque pixels, so its shape and
            // transparency are kept.
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_administrative.setBackgroundColor(getResources().getColor(R.color.administrative_square_bg_active));
        } else {
            // GONE rather than INVISIBLE takes the checkmark out of layout entirely, so siblings
            // in the RelativeLayout positioned relative to it may shift.
            iV_administrative_checkmark.setVisibility(View.GONE);
            tV_administrative_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_administrative.setBackgroundColor(getResources().getColor(R.color.administrative_square_bg));
        }
    }

    /**
     * Same toggle on Positions.FINANCE. With FINANCE absent, currentState is false, so the tile
     * turns active and FINANCE is added; the next click finds it present, restyles the tile as
     * inactive and removes it.
     */
    private void changeFinanceState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.FINANCE);
        setFinanceState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.FINANCE);
        } else {
            activity.getDataHolder().addPosition(Positions.FINANCE);
        }
    }

    /**
     * Both branches set all four properties, so any call leaves the finance tile fully in one
     * look, whatever its previous state.
     */
    private void setFinanceState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_finance_icon.getDrawable();
        if (isSelected) {
            iV_finance_checkmark.setVisibility(View.VISIBLE);
            tV_finance_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_finance.setBackgroundColor(getResources().getColor(R.color.finance_square_bg_active));
        } else {
            iV_finance_checkmark.setVisibility(View.GONE);
            tV_finance_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_finance.setBackgroundColor(getResources().getColor(R.color.finance_square_bg));
        }
    }

    /**
     * Toggles Positions.SALES in the holder and mirrors the new value on the sales tile.
     */
    private void changeSalesState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.SALES);
        setSalesState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.SALES);
        } else {
            activity.getDataHolder().addPosition(Positions.SALES);
        }
    }

    /**
     * Sales tile styling. Only the background color ids are specific to the tile; text and icon
     * colors come from the shared class constants.
     */
    private void setSalesState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_sales_icon.getDrawable();
        if ( isSelected ) {
            iV_sales_checkmark.setVisibility(View.VISIBLE);
            tV_sales_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_sales.setBackgroundColor(getResources().getColor(R.color.sales_square_bg_active));
        } else {
            iV_sales_checkmark.setVisibility(View.GONE);
            tV_sales_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_sales.setBackgroundColor(getResources().getColor(R.color.sales_square_bg));
        }
    }

    /**
     * Toggles Positions.MARKETING. Because direction comes from the holder, a click always
     * restyles the tile to the opposite of the holder's current value.
     */
    private void changeMarketingState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.MARKETING);
        setMarketingState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.MARKETING);
        } else {
            activity.getDataHolder().addPosition(Positions.MARKETING);
        }
    }

    /**
     * Marketing tile styling, using the marketing_square_bg pair for the background.
     */
    private void setMarketingState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_marketing_icon.getDrawable();
        if ( isSelected ) {
            iV_marketing_checkmark.setVisibility(View.VISIBLE);
            tV_marketing_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_marketing.setBackgroundColor(getResources().getColor(R.color.marketing_square_bg_active));
        } else {
            iV_marketing_checkmark.setVisibility(View.GONE);
            tV_marketing_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_marketing.setBackgroundColor(getResources().getColor(R.color.marketing_square_bg));
        }
    }

    /**
     * Toggles Positions.PRODUCTION for the prod_log tile. The enum name differs from the tile's
     * field names, so renaming one needs the matching line in onCreateView kept in step.
     */
    private void changeProductionLogisticsState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.PRODUCTION);
        setProductionLogisticsState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.PRODUCTION);
        } else {
            activity.getDataHolder().addPosition(Positions.PRODUCTION);
        }
    }

    /**
     * Production tile styling, with backgrounds from the production_logistic_square_bg pair.
     */
    private void setProductionLogisticsState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_prod_log_icon.getDrawable();
        if ( isSelected ) {
            iV_prod_log_checkmark.setVisibility(View.VISIBLE);
            tV_prod_log_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_prod_log.setBackgroundColor(getResources().getColor(R.color.production_logistic_square_bg_active));
        } else {
            iV_prod_log_checkmark.setVisibility(View.GONE);
            tV_prod_log_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_prod_log.setBackgroundColor(getResources().getColor(R.color.production_logistic_square_bg));
        }
    }

    /**
     * Toggles Positions.HR and restyles the hr tile to match.
     */
    private void changeHRState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.HR);
        setHRState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.HR);
        } else {
            activity.getDataHolder().addPosition(Positions.HR);
        }
    }

    /**
     * HR tile styling, using the hr_square_bg pair for the background.
     */
    private void setHRState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_hr_icon.getDrawable();
        if ( isSelected ) {
            iV_hr_checkmark.setVisibility(View.VISIBLE);
            tV_hr_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_hr.setBackgroundColor(getResources().getColor(R.color.hr_square_bg_active));
        } else {
            iV_hr_checkmark.setVisibility(View.GONE);
            tV_hr_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_hr.setBackgroundColor(getResources().getColor(R.color.hr_square_bg));
        }
    }

    /**
     * Toggles Positions.DEVELOPER, the value behind the tech_dev tile.
     */
    private void changeTechDevState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.DEVELOPER);
        setTechDevState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.DEVELOPER);
        } else {
            activity.getDataHolder().addPosition(Positions.DEVELOPER);
        }
    }

    /**
     * tech_dev tile styling, using the tech_dev_square_bg pair for the background.
     */
    private void setTechDevState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_tech_dev_icon.getDrawable();
        if ( isSelected ) {
            iV_tech_dev_checkmark.setVisibility(View.VISIBLE);
            tV_tech_dev_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_tech_dev.setBackgroundColor(getResources().getColor(R.color.tech_dev_square_bg_active));
        } else {
            iV_tech_dev_checkmark.setVisibility(View.GONE);
            tV_tech_dev_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_tech_dev.setBackgroundColor(getResources().getColor(R.color.tech_dev_square_bg));
        }
    }

    /**
     * Toggles Positions.SUPPORT, the value behind the tech_non_dev tile.
     */
    private void changeTechNonDevState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.SUPPORT);
        setTechNonDevState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.SUPPORT);
        } else {
            activity.getDataHolder().addPosition(Positions.SUPPORT);
        }
    }

    /**
     * tech_non_dev tile styling, using the tech_non_dev_square_bg pair for the background.
     */
    private void setTechNonDevState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_tech_non_dev_icon.getDrawable();
        if ( isSelected ) {
            iV_tech_non_dev_checkmark.setVisibility(View.VISIBLE);
            tV_tech_non_dev_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_tech_non_dev.setBackgroundColor(getResources().getColor(R.color.tech_non_dev_square_bg_active));
        } else {
            iV_tech_non_dev_checkmark.setVisibility(View.GONE);
            tV_tech_non_dev_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_tech_non_dev.setBackgroundColor(getResources().getColor(R.color.tech_non_dev_square_bg));
        }
    }

    /**
     * Toggles Positions.ENGINEER and restyles the engineering tile to match.
     */
    private void changeEngineeringState() {
        boolean currentState = activity.getDataHolder().containsPosition(Positions.ENGINEER);
        setEngineeringState(!currentState);
        if (currentState) {
            activity.getDataHolder().removePosition(Positions.ENGINEER);
        } else {
            activity.getDataHolder().addPosition(Positions.ENGINEER);
        }
    }

    /**
     * Engineering tile styling, using the engineering_square_bg pair for the background.
     */
    private void setEngineeringState(boolean isSelected) {
        BitmapDrawable iconDrawable = (BitmapDrawable) iV_engineering_icon.getDrawable();
        if ( isSelected ) {
            iV_engineering_checkmark.setVisibility(View.VISIBLE);
            tV_engineering_caption.setTextColor(getResources().getColor(TEXT_COLOR_ACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_ACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_engineering.setBackgroundColor(getResources().getColor(R.color.engineering_square_bg_active));
        } else {
            iV_engineering_checkmark.setVisibility(View.GONE);
            tV_engineering_caption.setTextColor(getResources().getColor(TEXT_COLOR_INACTIVE));
            iconDrawable.setColorFilter(getResources().getColor(ICON_COLOR_INACTIVE), PorterDuff.Mode.SRC_ATOP);
            lL_engineering.setBackgroundColor(getResources().getColor(R.color.engineering_square_bg));
        }
    }

    /**
     * Syncs Next with the holder. Any picked position enables it at full opacity with white text;
     * none disables it at half opacity with dark gray text. Clickable and enabled are both set, so
     * the button ignores taps in the empty state.
     */
    private void setCanContinue() {
        if (!activity.getDataHolder().positionEmpty()) {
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
        // Called in both branches so the host re-evaluates paging after every change, including
        // the first call from onCreateView.
        activity.checkPagingEnabled();
    }

}
