/*
 * Draws a vertical slider as a thin bar with a rounded, bordered thumb that carries a label, and
 * lets a drag move an integer value from 0 to maxValue. onDraw works out the track ends minY and
 * maxY and the thumb rectangle from the current value. onTouchEvent reads these, so a drag can
 * start only after a draw has placed the thumb. A change made by dragging calls the listener and
 * marks the slider as touched, while setValue and setTextValues clamp quietly without calling it.
 * The label is the number, the matching textValues entry, or beforeTouchText until the first
 * touch.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.utils.Font;

import java.util.List;

public class VerticalSalarySlider extends View {

    /**
     * The one-argument constructor skips loadAttributes, so these appearance values stay zero
     * there.
     */
    private float sliderWidth = 0;
    private float sliderHeight = 0;
    private float barThickness = 0;
    private int barColor = 0;
    private float borderThickness = 0;
    private int borderColor = 0;
    private int primaryColor = 0;
    private int textColor = 0;
    private float textSize = 0;
    private float roundness = 0;

    /**
     * Drag state: the y where the drag began, the value at that moment, and the value last seen
     * during the drag.
     */
    private int touchStartY = 0;
    private boolean touchActive = false;
    private int value = 0;
    private int prevValue = 0;
    private int touchValue = 0;
    /**
     * Highest selectable value; setTextValues resets it to the list size minus one.
     */
    private int maxValue = 100;
    /**
     * Becomes true on the first drag that changes the value, or through setWasTouched, and while
     * false a non-empty beforeTouchText replaces the label.
     */
    private boolean wasTouched = false;
    private String beforeTouchText = "";

    private OnValueChangeListener onValueChangeListener;
    /**
     * Track ends in view coordinates, written by onDraw and read by onTouchEvent.
     */
    float minY,maxY;

    Paint p = new Paint();
    Rect textBounds = new Rect();
    RectF sliderLocation = new RectF();
    RectF barLocation = new RectF();

    /**
     * Label for each value, indexed by value; null shows the number itself.
     */
    List<String> textValues;

    public VerticalSalarySlider(Context context) {
        super(context);
        onValueChangeListener = null;
        minY = 0;
        maxY = 0;
        textValues = null;
    }

    public VerticalSalarySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        onValueChangeListener = null;
        minY = 0;
        maxY = 0;
        textValues = null;
        loadAttributes(context, attrs);
    }

    public VerticalSalarySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onValueChangeListener = null;
        minY = 0;
        maxY = 0;
        textValues = null;
        loadAttributes(context, attrs);
    }

    /**
     * Each index in the getters matches its position in the attribute array, so the two must be
     * reordered together. Defaults are raw pixel values.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.sizeW,
                R.attr.sizeH,
                R.attr.barThickness,
                R.attr.barColor,
                R.attr.borderThickness,
                R.attr.borderColor,
                R.attr.foregroundColor,
                R.attr.textColor,
                R.attr.textSize,
                R.attr.roundness
        });

        sliderWidth = a.getDimension(0, 128);
        sliderHeight = a.getDimension(1, 32);
        barThickness = a.getDimension(2, 4);
        barColor = a.getColor(3, Color.GRAY);
        borderThickness = a.getDimension(4, 4);
        borderColor = a.getColor(5, Color.GRAY);
        primaryColor = a.getColor(6, 0xFF8888FF);
        textColor = a.getColor(7, Color.WHITE);
        textSize = a.getDimension(8, 12);
        roundness = a.getDimension(9, 4);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The editor preview shows a full slider at 10 of 10.
        if (isInEditMode()) {
            maxValue = 10;
            value = 10;
        }
        String text;
        if (textValues == null)
            text = "" + value;
        else
            text = textValues.get(value);
        if (!wasTouched && !TextUtils.isEmpty(beforeTouchText))
            text = beforeTouchText;

        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();

        minY = sliderHeight/2+borderThickness;
        maxY = h - sliderHeight/2 - borderThickness;
        final float hStep = maxY-minY;

        // The track is split into maxValue+1 steps with the thumb centre at maxY - value*stepSize.
        // For example, a 200 px track with maxValue 9 gives a 20 px step, so value 9 sits one step
        // below minY.
        final int stepsCount = maxValue+1;
        final float stepSize = hStep/stepsCount;
        sliderLocation.set(w/2-sliderWidth/2,maxY - this.value*stepSize - sliderHeight/2,w/2+sliderWidth/2,maxY - this.value*stepSize + sliderHeight/2);

        // draw bar
        p.setColor(barColor);
        p.setStrokeWidth(barThickness);
        // The bar runs from minY to maxY plus half its thickness at each end and is centred
        // horizontally.
        barLocation.set(w / 2 - barThickness / 2, minY - barThickness / 2, w / 2 + barThickness / 2, maxY + barThickness / 2);
        canvas.drawRoundRect(barLocation, roundness, roundness, p);

        // draw slider
        p.setTypeface(Font.getFontBold(getContext()));
        p.setStyle(Paint.Style.FILL);
        p.setColor(primaryColor);
        canvas.drawRoundRect(sliderLocation, roundness, roundness, p );

        // draw slider border
        p.setStyle(Paint.Style.STROKE);
        p.setColor(borderColor);
        // The stroke is centred on the thumb edge, so half the border falls outside the thumb
        // rectangle.
        p.setStrokeWidth(borderThickness);
        canvas.drawRoundRect(sliderLocation, roundness, roundness, p);

        // draw text
        p.setStyle(Paint.Style.FILL);
        p.setColor(textColor);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(textSize);
        p.getTextBounds(text, 0, text.length(), textBounds);
        // Moving the baseline down by half the text bounds height centres the glyphs on the thumb
        // vertically.
        canvas.drawText(text, sliderLocation.centerX(), sliderLocation.centerY() + textBounds.height() / 2, p);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumeAllEventsLoL = true;
 
        final int stepsCount = maxValue+1;
        final float stepSize = (maxY-minY)/stepsCount;
        if ( event.getAction() == MotionEvent.ACTION_MOVE && touchActive )
        {
            // The value is the starting value plus the whole steps moved upward. For example, with
            // a 20 px step, start 5 and a 50 px move up, round(2.5) = 3 gives 8, which is then
            // clamped to 0..maxValue.
            this.value = this.touchValue + Math.round( (touchStartY - event.getY()) / stepSize);
            this.value = Math.min(this.value, maxValue);
            this.value = Math.max(this.value, 0);
            // Moves within one step change nothing, so the listener and the redraw fire once per
            // new value.
            if(this.prevValue != this.value) {
                wasTouched = true;
                if(onValueChangeListener != null)
                    onValueChangeListener.onValueChange(this.value);
                invalidate();
            }
            this.prevValue = this.value;
        }
        else if ( event.getAction() == MotionEvent.ACTION_DOWN && !touchActive && sliderLocation.contains((int)event.getX(),(int)event.getY()))
        {
            // A drag starts only when the press lands inside the thumb rectangle from the last
            // draw.
            touchActive = true;
            touchStartY = (int)event.getY();
            touchValue = this.value;
            prevValue = this.value;
        }
        else if ( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL )
        {
            // Release or cancel ends the drag and leaves the value where it is.
            touchActive = false;
        }
        else{
            // Any other event, such as a press outside the thumb, gets the default View handling
            // and its result.
            consumeAllEventsLoL = super.onTouchEvent(event);
        }

        
        return consumeAllEventsLoL;
    }

    public int getValue(){
        return this.value;
    }
 
    /**
     * Clamps to 0..maxValue and redraws, but does not call the listener or touch wasTouched.
     */
    public void setValue(int value){
        this.value = value;
        this.value = Math.min(this.value, maxValue);
        this.value = Math.max(this.value, 0);
        invalidate();
    }

    /**
     * maxValue follows the list length, and the current value is clamped again to fit it.
     */
    public void setTextValues(List<String> textValues){
        this.textValues = textValues;
        maxValue = textValues.size()-1;
        this.value = Math.min(this.value, maxValue);
        this.value = Math.max(this.value, 0);
        invalidate();
    }

    /**
     * Does not redraw, so the new text appears at the next draw.
     */
    public void setBeforeTouchText(String s){
        beforeTouchText = s;
    }

    /**
     * Setting this back to false shows beforeTouchText again from the next draw.
     */
    public void setWasTouched(boolean b){
        wasTouched = b;
    }

    public boolean wasTouched(){
        return wasTouched;
    }
 
    public void setOnValueChangeListener(OnValueChangeListener listener){
        onValueChangeListener = listener;
    }


    /**
     * Called from onTouchEvent with the new clamped value each time a drag changes it.
     */
    public interface OnValueChangeListener{
        void onValueChange(int value);
    }
}
