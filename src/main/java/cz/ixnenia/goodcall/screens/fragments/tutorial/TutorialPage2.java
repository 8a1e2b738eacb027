package cz.ixnenia.goodcall.screens.fragments.tutorial;

import android.view.View;

import cz.ixnenia.goodcall.utils.ScreenOpener;

/**
 * The second and last tutorial page, with page 1's views: continue, like skip, opens the jobs
 * screen.
 */
public class TutorialPage2 extends TutorialPage1 {

    @Override
    public void onClick(View v) {
        ScreenOpener.openMainScreenFromLoginScreenAndFinish(getActivity());
    }
}
