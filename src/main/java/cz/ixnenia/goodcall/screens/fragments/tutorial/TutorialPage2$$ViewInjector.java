package cz.ixnenia.goodcall.screens.fragments.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.screens.fragments.AbstractMainActivityFragment$$ViewInjector;

public class TutorialPage2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.tutorial.TutorialPage2 target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.tutorial_btn_continue, "field 'tutorial_btn_continue'");
    target.tutorial_btn_continue = (Button) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.tutorial_btn_skip, "field 'tutorial_btn_skip'");
    target.tutorial_btn_skip = (TextView) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.tutorial.TutorialPage2 target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);
    target.tutorial_btn_continue = null;
    target.tutorial_btn_skip = null;
  }
}
