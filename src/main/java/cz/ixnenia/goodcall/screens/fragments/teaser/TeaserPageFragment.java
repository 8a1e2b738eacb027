/*
 * Shows one of three teaser pages, each with its own image, text and highlighted dot, chosen by a
 * page number kept in the fragment's arguments. newInstance stores the number and the host
 * activity. onCreateView reads both back, binds the views and fills them by number. Only the third
 * page shows its button, which signals the host and then opens the initial settings screen.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.TeaserActivity;
import cz.ixnenia.goodcall.utils.ScreenOpener;

public class TeaserPageFragment extends Fragment {

    private Handler handler;
    private int fragmentNumber;
    private long SLEEP_TIME = 3000;
    private TeaserActivity activity;

    /**
     * When run, asks the host to switch fragments. It dereferences activity, so it must run only
     * after newInstance or onCreateView has set it.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {

           activity.switchFragments();

        }
    };

    @InjectView(R.id.teaser_button)
    Button teaserButton;

    @InjectView(R.id.teaser_image_view)
    ImageView teaserImage;

    @InjectView(R.id.teaser_text_view)
    TextView teaserText;

    @InjectView(R.id.teaser_dot1)
    ImageView dot1;

    @InjectView(R.id.teaser_dot2)
    ImageView dot2;

    @InjectView(R.id.teaser_dot3)
    ImageView dot3;

    /**
     * Only 0, 1 and 2 are handled. Any other number leaves the layout's own content. The number
     * also goes in the arguments and onCreateView takes the activity from the host, so a fragment
     * that the system recreates keeps both.
     */
    public static TeaserPageFragment newInstance(TeaserActivity activity, int _fragmentNumber){

        TeaserPageFragment fragment = new TeaserPageFragment();

        fragment.fragmentNumber = _fragmentNumber;
        fragment.activity = activity;
        Bundle args = new Bundle();
        args.putInt("fragmentNumber", _fragmentNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires arguments set by newInstance. A fragment built any other way has no arguments,
        // and this line throws.
        fragmentNumber = getArguments().getInt("fragmentNumber");
        activity = (TeaserActivity) getActivity();
        View view = inflater.inflate(R.layout.teaser_show_page, container, false);

        // Must run before the switch, because every case writes to the bound fields.
        ButterKnife.inject(this, view);

        // On pages 0 and 1 the button is both hidden and disabled, so it cannot be tapped. Page 2
        // shows and enables it. Each case sets all three dots, so only the dot for the current
        // page uses the selected drawable.
        switch (fragmentNumber){

            case 0:
                teaserImage.setImageResource(R.drawable.main_ico01);
                teaserText.setText(getString(R.string.label_teaser_first));
                teaserButton.setEnabled(false);
                teaserButton.setVisibility(View.INVISIBLE);
                dot1.setImageResource(R.drawable.dot_selected);
                dot2.setImageResource(R.drawable.dot);
                dot3.setImageResource(R.drawable.dot);
                 break;

            case 1:
                teaserImage.setImageResource(R.drawable.main_ico02);
                teaserText.setText(getString(R.string.label_teaser_second));
                teaserButton.setEnabled(false);
                teaserButton.setVisibility(View.INVISIBLE);
                dot1.setImageResource(R.drawable.dot);
                dot2.setImageResource(R.drawable.dot_selected);
                dot3.setImageResource(R.drawable.dot);
                break;

            case 2:
                teaserImage.setImageResource(R.drawable.main_ico03);
                teaserText.setText(getString(R.string.label_teaser_third));

                teaserButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host gets the stop signal before the settings screen opens with the
                        // host as its context.
                        activity.setStopSignal();
                        ScreenOpener.openInitialSettingsActivityAndFinish(activity);
                    }
                });

                teaserButton.setText(getString(R.string.label_teaser_button));
                teaserButton.setVisibility(View.VISIBLE);
                teaserButton.setEnabled(true);
                dot1.setImageResource(R.drawable.dot);
                dot2.setImageResource(R.drawable.dot);
                dot3.setImageResource(R.drawable.dot_selected);
                break;
        }

        return view;


    }
}
