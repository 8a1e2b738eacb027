/*
 * Runs the location step of the initial settings flow on a zoomable map with tappable markers,
 * keeping the host's data holder in step with the chosen locations. onCreateView binds views,
 * registers this fragment for marker taps and zoom changes, gives the map its marker list, the
 * holder's current selection and three bitmaps, then updates the next button and attaches the
 * pinch hint animation. A marker tap toggles that location in the holder, hands the set back to
 * the map and re-evaluates the next button. Zoom changes ask the activity for a new title, and a
 * back press first tries to reset the map before leaving the step.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.views.MapImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class InitialSettingsLocationFragment extends Fragment implements MapImageView.OnLocationClickListener, MapImageView.OnZoomChangeListener {

    /**
     * Package-private because the generated injector assigns them directly; null until
     * onCreateView calls ButterKnife.inject.
     */
    @InjectView(R.id.teaser_button) Button buttonNext;
    @InjectView(R.id.tv_teaser_pinch_to_zoom) TextView tvPinchToZoom;
    @InjectView(R.id.imageView_map) MapImageView mapView;

    /**
     * Host whose data holder stores the chosen locations; onCreateView, onBackPressed and both map
     * callbacks dereference it.
     */
    private InitialSettingsActivity activity;

    /**
     * Sets activity at once; onCreateView sets it again from the host, for a fragment that the
     * system recreates without this factory. onCreateView and all callbacks use it.
     */
    public static Fragment newInstance(InitialSettingsActivity activity) {
        InitialSettingsLocationFragment fragment = new InitialSettingsLocationFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host is any other activity type.
        activity = (InitialSettingsActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_teaser_settings_location, container, false);
        ButterKnife.inject(this, view);

        // Registers this fragment for both map callbacks, so taps reach onLocationClick and zoom
        // changes reach onZoomChange.
        mapView.setOnLocationClickListener(this);
        mapView.setOnZoomChangeListener(this);
        mapView.setLocations(generateLocations());
        // Seeds marker states from the holder, so a recreated view shows earlier choices.
        mapView.setStates(activity.getDataHolder().getDesiredLocations());
        // Decodes a fresh bitmap from resources each time the view is created.
        mapView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map));
        // The two marker bitmaps drawn for selected and unselected locations.
        mapView.setCheckedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zaskrtavatko_active));
        mapView.setUncheckedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.industry_zaskrt_passive));
        mapView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        setCanContinue();
        // Needs tvPinchToZoom injected, so it must follow ButterKnife.inject.
        runAnimation();

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the step after this one; onBackPressed goes to 1, matching the
                // industry fragment's next at 2.
                activity.switchFragment(3);
            }
        });

        return view;
    }

    private void runAnimation() {
        // Loads the scale animation and replaces its interpolator with an AccelerateInterpolator
        // of factor 2, whose progress is t to the power 4: halfway through the duration only
        // 0.0625 of the change has happened.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.scale);
        hyperspaceJumpAnimation.reset();
        hyperspaceJumpAnimation.setInterpolator(new AccelerateInterpolator(2));
        // clearAnimation drops any earlier hint animation first; setAnimation only attaches the
        // new one, which plays once the view is drawn.
        tvPinchToZoom.clearAnimation();
        tvPinchToZoom.setAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Resets the map first; only when there is nothing to reset, goes back to the previous step.
     */
    public void onBackPressed() {
        if (!mapView.resetMap()) {
            activity.switchFragment(1);
        }
    }

    /**
     * Enables the next button only while the holder has at least one location, dimming it to half
     * alpha with dark gray text otherwise.
     */
    private void setCanContinue() {
        if(!activity.getDataHolder().locationEmpty()) {
            buttonNext.setClickable(true);
            buttonNext.setEnabled(true);
            buttonNext.setAlpha(1.0f);
            buttonNext.setTextColor(getResources().getColor(R.color.white));

            activity.setCanContinue(false);
        } else {
            buttonNext.setClickable(false);
            buttonNext.setEnabled(false);
            buttonNext.setAlpha(0.5f);
            buttonNext.setTextColor(getResources().getColor(R.color.dark_gray));

            activity.setCanContinue(false);
        }
    }

    /**
     * Builds the 24 map markers: fifteen for CZ and nine for SK. Each passes a country, two floats
     * (all between 0 and 1 here), a label resolved through getResources() and its Locations value,
     * so the fragment must be attached when this runs.
     */
    public ArrayList<MapImageView.Location> generateLocations() {
        ArrayList<MapImageView.Location> data = new ArrayList<>();

        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.268f,  0.363f,                          getResources().getString(R.string.label_location_prague),                       Locations.PRAGUE));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.32121f,  0.64313f,                      getResources().getString(R.string.label_location_other_cz),                    Locations.OTHERCZ));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.22295247f,  0.34704968f,                getResources().getString(R.string.label_kraj_stredocesky),                      Locations.KRAJ_STREDOCESKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.11375126f,  0.39596274f,                getResources().getString(R.string.label_kraj_plzensky),                         Locations.KRAJ_PLZENSKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.15621841f,  0.23291926f,                getResources().getString(R.string.label_kraj_ustecky),                          Locations.KRAJ_USTECKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.07405076f,  0.28881988f,                getResources().getString(R.string.label_kraj_karlovarsky),                      Locations.KRAJ_KARLOVARSKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.3033367f,  0.18400621f,                 getResources().getString(R.string.label_kraj_liberecky),                        Locations.KRAJ_LIBERESKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.38068756f, 0.30046585f,             getResources().getString(R.string.label_kraj_kralovehradecky),                  Locations.KRAJ_KRALOVEHRADECKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.23508595f, 0.53571427f,             getResources().getString(R.string.label_kraj_jihocesky),                        Locations.KRAJ_JIHOCESKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.330637f, 0.45186335f,               getResources().getString(R.string.label_kraj_vysocina),                          Locations.KRAJ_VYSOCINA));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.39737108f,  0.3773292f,             getResources().getString(R.string.label_kraj_pardubicky),                       Locations.KRAJ_PARDUBICKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,         0.401f,  0.504f,                     getResources().getString(R.string.label_kraj_jihomoravsky),                       Locations.KRAJ_JIHOMORAVSKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,         0.4974722f,  0.45186335f,        getResources().getString(R.string.label_kraj_olomoucky),                       Locations.KRAJ_OLOMOUCKY));
        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,         0.594f,  0.405f,                  getResources().getString(R.string.label_kraj_moravskoslezsky),                       Locations.KRAJ_MORAVSKOSLEZSKY));

        data.add(new MapImageView.Location(MapImageView.Location.Country.CZ,        0.52780586f,  0.5170807f,             getResources().getString(R.string.label_kraj_zlinsky),                       Locations.KRAJ_ZLINSKY));

        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.89091f, 0.74088f,  getResources().getString(R.string.label_location_other_sk), Locations.OTHERSK));
        // Bratislava, Trnava and Trenciany pass Paint.Align.LEFT; every other entry uses the
        // constructor without an alignment.
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.48030f, 0.72227f,                  getResources().getString(R.string.label_location_bratislava), Locations.BRATISLAVA, Paint.Align.LEFT));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.52929f, 0.66563f,         getResources().getString(R.string.label_location_trnava), Locations.TRNAVA, Paint.Align.LEFT));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.59242f, 0.78312f,            getResources().getString(R.string.label_location_nitra), Locations.NITRA));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.57727f, 0.57564f,       getResources().getString(R.string.label_location_trenciany), Locations.TRENCIANY, Paint.Align.LEFT));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.65050f, 0.50426f,               getResources().getString(R.string.label_location_zilina), Locations.ZILINA));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.69596f, 0.62373f,   getResources().getString(R.string.label_location_bankobystr), Locations.BANKOBYSTR));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.87727f, 0.5128f,               getResources().getString(R.string.label_location_presov), Locations.PRESOV));
        data.add(new MapImageView.Location(MapImageView.Location.Country.SK,          0.88636f, 0.60047f,               getResources().getString(R.string.label_location_kosice), Locations.KOSICE));

        return data;
    }

    @Override
    public void onLocationClick(Locations location) {
        // Toggles the tapped location in the holder: removed if already held, added otherwise.
        if(activity.getDataHolder().containsLocation(location))
            activity.getDataHolder().removeLocation(location);
        else
            activity.getDataHolder().addLocation(location);

        // Hands the updated set back to the map so marker states match the holder before the
        // button is re-evaluated.
        mapView.setStates(activity.getDataHolder().getDesiredLocations());

        setCanContinue();
    }

    @Override
    public void onZoomChange(MapImageView.ZoomLevel level) {
        // CITY and COUNTRY each request their own title, both with the same second argument, 2.
        switch (level) {

            case CITY:
                activity.requestTitleChange(R.string.initial_settings_city, 2);
                break;
            case COUNTRY:
                activity.requestTitleChange(R.string.initial_settings_country, 2);
                break;
            // Any other zoom level leaves the title as it is.
            default:
                break;
        }

    }
}
