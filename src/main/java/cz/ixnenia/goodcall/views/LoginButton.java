/*
 * Makes a RelativeLayout act as a button. The given click listener is attached to the layout, and
 * a touch listener decides when a press counts as a click: it calls performClick only if the
 * finger moved no more than 30 pixels on each axis between down and up.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LoginButton {

    private Context context;
    private RelativeLayout layout;
    private View.OnClickListener listener;

    private static final int CLICK_ACTION_THRESHOLD = 30;


    public LoginButton(Context context, RelativeLayout layout, View.OnClickListener listener) {

        this.context = context;
        this.layout = layout;
        this.listener = listener;

        setOnClickListener();
        setOnTouchListener();
    }

    private void setOnClickListener() {
        layout.setOnClickListener(this.listener);
    }

    private void setOnTouchListener() {
        layout.setOnTouchListener(new View.OnTouchListener() {

            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN, UP and CANCEL are consumed by returning true; any other action, such as a
                // move, returns false and is left to the view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = event.getX();
                        startY = event.getY();
                    } break;
                    case MotionEvent.ACTION_CANCEL: {
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (isAClick(startX, event.getX(), startY, event.getY())) {
                            // performClick runs the listener registered in setOnClickListener.
                            v.performClick();
                        }
                    } break;
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Uses setBackground from API 16 onward and setBackgroundDrawable below that; context is kept
     * for this resource lookup.
     */
    private void setBackground(int bg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(context.getResources().getDrawable(bg));
        } else {
            //noinspection deprecation
            layout.setBackgroundDrawable(context.getResources().getDrawable(bg));
        }
    }

    /**
     * The boundary counts as a click: a move of exactly 30 on both axes passes, but down at
     * (10,10) and up at (35,50) fails because the vertical move of 40 exceeds 30.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }
}
