package cz.ixnenia.goodcall.screens.fragments.tutorial;

import android.app.Fragment;

public abstract class TutorialFragment extends Fragment {
    
    /**
     * @return ID of the fragment title string resource
     */
    public abstract int getTitleResId();
}
