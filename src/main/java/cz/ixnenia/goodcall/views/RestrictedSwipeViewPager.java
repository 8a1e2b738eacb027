/*
 * ViewPager whose user swiping can be switched off with setCanContinue, while automaticSwipe still
 * changes pages in code with a smooth scroll.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RestrictedSwipeViewPager extends ViewPager {
    private boolean canContinue = true;

    public RestrictedSwipeViewPager(Context context) {
        super(context);
    }

    public RestrictedSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The short-circuit keeps the superclass from seeing events while swiping is disabled;
            // any exception it throws is swallowed and treated as not intercepting.
            return canContinue && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canContinue && super.onTouchEvent(event);
    }

    public void setCanContinue(boolean canContinue) {
        this.canContinue = canContinue;
    }

    public void automaticSwipe(int fragmentNumber) {
        super.setCurrentItem(fragmentNumber, true);
    }
}
