package cz.ixnenia.goodcall.screens.fragments.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.fragments.AbstractMainActivityFragment;
import cz.ixnenia.goodcall.utils.ScreenOpener;

/**
 * The second and last tutorial page. Both "continue" and "skip" open the jobs screen.
 */
public class TutorialPage2 extends AbstractMainActivityFragment implements
    View.OnClickListener {

    @InjectView(R.id.tutorial_btn_continue)
    Button tutorial_btn_continue;
    @InjectView(R.id.tutorial_btn_skip)
    TextView tutorial_btn_skip;

    // ========== standard android fragment lifecycle methods ==========

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tutorial_page_2, container, false);
        }
        ButterKnife.inject(this, rootView);

        // click listeners
        tutorial_btn_continue.setOnClickListener(this);
        tutorial_btn_skip.setOnClickListener(this);

        return rootView;
    }

    // ========== abstract methods ==========

    @Override
    public int getTitleResId() {
        return R.string.tutorial;
    }

    // ========== click methods ==========

    @Override
    public void onClick(View v) {
        // continue and skip button: this is the last page
        if (v.getId() == R.id.tutorial_btn_continue || v.getId() == R.id.tutorial_btn_skip) {
            ScreenOpener.openMainScreenFromLoginScreenAndFinish(getActivity());
        }
    }
}
