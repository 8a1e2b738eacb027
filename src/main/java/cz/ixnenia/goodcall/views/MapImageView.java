/*
 * Shows a zoomable two-country map image and, once zoomed to citiesVisibilityScaleThreshold or
 * more, overlays the towns of the country under the screen centre, each drawn checked or as an
 * empty ring with its name. Town positions are image fractions, turned into view pixels through
 * the display matrix on every draw. Each draw first picks the country from the screen centre and
 * the divider line. A country change or a zoom reruns update(), which hides towns whose labels
 * overlap earlier ones and shows their count at their average position. Town touches fire
 * OnLocationClickListener, single taps animate to a country, and threshold crossings fire
 * OnZoomChangeListener.
 */
package cz.ixnenia.goodcall.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.utils.Point;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.HashSet;

public class MapImageView extends ImageViewTouch {

    /**
     * Divider line between the countries, in image percents:
     * y = dividerLineXCoef * x + dividerLineYABSCoef
     * Points with greater y (lower on the image) are below the line.
     */
    public static final float dividerLineXCoef = -1.1F;
    public static final float dividerLineYABSCoef = 1.1466F;


    /**
     * Supp-matrix scale that goToCZ and goToSK animate to, and that their skip checks compare
     * getScale() against.
     */
    public static final float CZ_SCALE = 1.488689f;
    public static final float SK_SCALE = 1.818f;

    public static final float CZ_TRANSLATION_X = 0.0f;
    public static final float CZ_TRANSLATION_Y = 0.0f;

    /**
     * Fraction multiplied by the view width and SK_SCALE to get the leftward pan that goToSK aims
     * for.
     */
    public static final float SK_TRANSLATION_X = 0.44f;
    public static final float SK_TRANSLATION_Y = 0.0f;

    /**
     * Scale from which towns are drawn and touchable. onDraw and onTouchEvent switch at >= this
     * value, while checkForFireZoomEvent needs strictly above or below it, so at exactly 1.4 towns
     * are drawn without the reported zoom level changing.
     */
    public static final float citiesVisibilityScaleThreshold = 1.4F;

    /**
     * Tolerances for the goTo and reset skip checks: scale units for zoom, view pixels for pan.
     */
    public static final float ANIMATION_ZOOM_THRESHOLD = 0.1f;
    public static final float ANIMATION_PAN_THRESHOLD = 10.0f;


    /**
     * One town marker; positionX and positionY are fractions of the image width and height (0 to
     * 1), the same units the percent converters take.
     */
    public static class Location {

        public enum Country {
            CZ, SK, NONE
        }

        Location.Country country;
        public float positionX;
        public float positionY;
        public String townName;
        public Locations location;
        /**
         * Side of the marker the name goes on: RIGHT makes the name end just left of the marker,
         * LEFT starts it just right of it, and drawCityName draws nothing for any other value.
         */
        Align textAlign;
        /**
         * The checkmark rect is set from calculatedPixels in onDraw; the text bounds rect is
         * rebuilt by update() for the overlap test.
         */
        Rect checkmarkRect = new Rect();
        Rect textBoundsRect = new Rect();
        /**
         * Set by update(): false while the town is folded into the grouped count. onDraw and the
         * touch hit test skip invisible towns.
         */
        boolean visibility;
        /**
         * Calculated on every draw
         */
        public Point calculatedPixels = new Point(0.0f, 0.0f);

        public Rect getCheckmarkRect() {
            return checkmarkRect;
        }

        public Rect getTextBoundsRect() {
            return textBoundsRect;
        }

        public boolean isVisible() {
            return visibility;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }

        /**
         * Defaults the label side to Align.RIGHT.
         */
        public Location(Location.Country country, float positionX, float positionY, String townName, Locations location) {
            this(country, positionX, positionY, townName, location, Align.RIGHT);
        }

        public Location(Location.Country country, float positionX, float positionY, String townName, Locations location, Align textAlign) {
            this.positionX = positionX;
            this.positionY = positionY;
            this.townName = townName;
            this.location = location;
            this.country = country;
            this.textAlign = textAlign;
        }

    }

    public enum ZoomLevel {
        COUNTRY, CITY
    }

    public interface OnLocationClickListener {
        void onLocationClick(Locations location);
    }

    public interface OnZoomChangeListener {
        void onZoomChange(ZoomLevel level);
    }

    /**
     * Country under the screen centre on this draw and on the previous one; a difference triggers
     * update().
     */
    private Location.Country currectCountry = Location.Country.NONE;
    private Location.Country pCurrectCountry = Location.Country.NONE;

    private Bitmap uncheckedBitmap;
    private Bitmap checkedBitmap;

    /**
     * Display-matrix translation recorded on ACTION_DOWN over a town; any change seen on
     * ACTION_MOVE cancels the click.
     */
    private float touchTranlationX = 0.0f;
    private float touchTranlationY = 0.0f;
    // -1 means no city is selected
    private int touchSelectedCity = -1;
    /**
     * Cleared when the image pans during a gesture; only a true value lets ACTION_UP report the
     * selected town.
     */
    private boolean touchValid = true;


    /**
     * Shared by goToCZ, goToSK, resetMap and the running animator, which reads them on every
     * frame, so a new call also retargets an animation still in progress.
     */
    private float animationTranslationXStart = 0.0f;
    private float animationTranslationYStart = 0.0f;
    private float animationTranslationXEnd = 0.0f;
    private float animationTranslationYEnd = 0.0f;
    private float animationScaleXStart = 0.0f;
    private float animationScaleYStart = 0.0f;
    private float animationScaleXEnd = 0.0f;
    private float animationScaleYEnd = 0.0f;

    /**
     * Reused view-pixel point that is checked against the divider line on each draw.
     */
    private Point centerScreenPoint = new Point(0.0f, 0.0f);


    Paint textPaint = new Paint();
    Paint solidPaint = new Paint();
    Paint strokePaint = new Paint();


    /**
     * Field initialisers run after the View constructor, so getContext() is already set here; for
     * example, 18 dp at density 3 gives 54 px.
     */
    float textSize = pxFromDp(getContext(), 18);
    float checkBoxSize = pxFromDp(getContext(), 30);

    /**
     * Number of towns hidden by the last update(), and then the average image fraction of their
     * positions, where the group badge is drawn.
     */
    private int groupedCitiesCount = 0;
    private float groupCitiesIconX = 0.0f;
    private float groupCitiesIconY = 0.0f;


    private Rect groupStringRect = new Rect();
    private Rect groupIconRect = new Rect();


    private ZoomLevel currentZoomLevel = ZoomLevel.COUNTRY;

    private ArrayList<Location> locations = new ArrayList<>();
    private HashSet<Locations> states = new HashSet<>();
    /**
     * Rectangles claimed by visible towns during update(), filled in list order, so an earlier
     * town always wins an overlap.
     */
    private ArrayList<Rect> drawedRects = new ArrayList<>();

    // TODO: prijimat listener
    private OnLocationClickListener listener = null;
    private OnZoomChangeListener onZoomChangeListener = null;

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws the image, then, at or above the city threshold, the group badge and each visible town
     * of the current country. calculatedPixels is refreshed here, and onTouchEvent hit-tests
     * against it.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // A positive Y translation means the image has moved down off the view top, so it is
        // pinned back before super draws it.
        float ty = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        if (ty > 0) {
            postTranslate(0, -ty);
        }

        super.onDraw(canvas);

        final float scale = getScale();
        // Runs after the image is drawn and may call update(), so overlap grouping is recomputed
        // before towns are placed in this same frame.
        checkForVisibleCountry();
        if (scale < citiesVisibilityScaleThreshold) {


        } else {

            // Draw grouped cities
            if (groupedCitiesCount != 0) {
                // The badge is a 15 dp gray circle with the count centred. Adding half the
                // text-bound height moves the baseline so the digits sit around the centre; for
                // example, 20 px high text is drawn 10 px below it.
                String countString = "" + groupedCitiesCount;
                solidPaint.setStyle(Paint.Style.FILL);
                solidPaint.setColor(Color.GRAY);
                canvas.drawCircle(widthPercentsToPixels(groupCitiesIconX), heightPercentsToPixels(groupCitiesIconY), pxFromDp(getContext(), 15), solidPaint);

                textPaint.setTextAlign(Align.CENTER);
                textPaint.getTextBounds(countString, 0, countString.length(), groupStringRect);
                textPaint.setColor(Color.BLACK);
                canvas.drawText(countString, widthPercentsToPixels(groupCitiesIconX), heightPercentsToPixels(groupCitiesIconY) + groupStringRect.height() / 2, textPaint);

            }

            for (Location l : locations) {
                if (l.country == currectCountry) {
                    if (l.isVisible()) {

                        // Poloha bodu
                        l.calculatedPixels.setX(widthPercentsToPixels(l.positionX));
                        l.calculatedPixels.setY(heightPercentsToPixels(l.positionY));

                        // Souradnice checkboxu
                        l.getCheckmarkRect().set((int) (l.calculatedPixels.getX() - checkBoxSize / 2.0f), (int) (l.calculatedPixels.getY() - checkBoxSize / 2.0f), (int) (l.calculatedPixels.getX() + checkBoxSize / 2.0f), (int) (l.calculatedPixels.getY() + checkBoxSize / 2.0f));

                        solidPaint.setDither(false);
                        solidPaint.setFilterBitmap(true);

                        strokePaint.setStyle(Paint.Style.STROKE);

                        textPaint.setTextAlign(l.textAlign);

                        // Towns in states are drawn checked: the checked bitmap scaled into the
                        // checkbox rect and a white name with a black 1 dp outline. Other towns
                        // get a light gray ring and a black name outlined in white.
                        if (states.contains(l.location)) {
                            // DRAW CHECKED
                            solidPaint.setColor(Color.WHITE);
                            canvas.drawBitmap(checkedBitmap, null, l.getCheckmarkRect(), solidPaint);

                            textPaint.setColor(Color.WHITE);
                            textPaint.setStrokeWidth(pxFromDp(getContext(), 1));
                            textPaint.setStyle(Paint.Style.STROKE);
                            textPaint.setColor(Color.BLACK);
                            // The stroke pass is drawn first so the fill pass lands on top,
                            // leaving only the outline around the letters visible.
                            drawCityName(canvas, l);

                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setColor(Color.WHITE);
                            drawCityName(canvas, l);


                        } else {
                            // Draw unchecked
                            strokePaint.setStrokeWidth(3.0f);
                            strokePaint.setColor(Color.LTGRAY);
                            // The ring radius is checkBoxSize / 2.3, about 13 dp for the 30 dp
                            // box, so the ring sits inside the square a checked bitmap would fill.
                            canvas.drawCircle(l.calculatedPixels.getX(), l.calculatedPixels.getY(), checkBoxSize / 2.3f, strokePaint);

                            textPaint.setColor(Color.BLACK);
                            textPaint.setStrokeWidth(pxFromDp(getContext(), 1));
                            textPaint.setStyle(Paint.Style.STROKE);
                            textPaint.setColor(Color.WHITE);
                            drawCityName(canvas, l);

                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setColor(Color.BLACK);
                            drawCityName(canvas, l);


                        }
                    }
                }
            }

        }


    }

    /**
     * Anchors the name half a checkbox beside the marker and puts the baseline 5 dp below its
     * centre. update() reproduces this geometry for its overlap test, so the two must change
     * together.
     */
    private void drawCityName(Canvas canvas, Location l) {
        if (l.textAlign == Align.RIGHT) {
            String townName = l.townName;
            canvas.drawText(townName, 0, townName.length(), widthPercentsToPixels(l.positionX) - checkBoxSize / 2.0f, heightPercentsToPixels(l.positionY) + pxFromDp(getContext(), 5), textPaint);
        } else if (l.textAlign == Align.LEFT) {
            String townName = l.townName;
            canvas.drawText(townName, 0, townName.length(), widthPercentsToPixels(l.positionX) + checkBoxSize / 2.0f, heightPercentsToPixels(l.positionY) + pxFromDp(getContext(), 5), textPaint);
        }
    }

    /**
     * Returns on the first overlap; an empty list never intersects.
     */
    private boolean rectIntersectWithOthers(Rect who, ArrayList<Rect> others) {
        for (Rect rect : others) {
            if (rect.intersects(who.left, who.top, who.right, who.bottom)) {
                return true;
            }
        }
        return false;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Image fraction to view pixels using the display matrix's Y scale and Y translation.
     * Bitmap height 1000, scale 1.5, ty -200: 0.5 maps to 550.
     */
    private int heightPercentsToPixels(float percents) {
        float ty = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        float scaley = getValue(mDisplayMatrix, Matrix.MSCALE_Y);
        float size = mBitmapRect.height() * scaley;
        return (int) (size * percents + ty);
    }

    /**
     * Width counterpart of heightPercentsToPixels; the int cast truncates toward zero.
     */
    private int widthPercentsToPixels(float percents) {
        float tx = getValue(mDisplayMatrix, Matrix.MTRANS_X);
        float scalex = getValue(mDisplayMatrix, Matrix.MSCALE_X);
        float size = mBitmapRect.width() * scalex;
        return (int) (size * percents + tx);
    }

    /**
     * Inverse of heightPercentsToPixels: with bitmap height 1000, scale 1.5 and ty -200, 550 turns
     * back into 0.5. Points above or below the image give values outside 0 to 1.
     */
    private float pixelsToHeightPercents(int pHeight) {
        float ty = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        float scaley = getValue(mDisplayMatrix, Matrix.MSCALE_Y);
        float size = mBitmapRect.height() * scaley;
        return (pHeight - ty) / size;
    }

    /**
     * With width 800, scale 2 and tx -400, pixel 400 gives (400 + 400) / 1600 = 0.5.
     */
    private float pixelsToWidthPercents(int pWidth) {
        float tx = getValue(mDisplayMatrix, Matrix.MTRANS_X);
        float scalex = getValue(mDisplayMatrix, Matrix.MSCALE_X);
        float size = mBitmapRect.width() * scalex;
        return (pWidth - tx) / size;
    }

    /**
     * Determine in which country the current screen center is
     * Center of the screen giving exact information in what part of the image is user currently
     * TODO: Decouple logical stuff
     */
    void checkForVisibleCountry() {

        float ty = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        Log.i("MapImageView", "TY:" + ty);
        if (ty <= 0) {
            // ImageView is touching image top
            centerScreenPoint.setY(getMeasuredHeight() / 2);
        } else {
            // ImageView is translated to image bottom
            centerScreenPoint.setY(heightPercentsToPixels(0.5f));
        }


        centerScreenPoint.setX(getMeasuredWidth() / 2);


        // For example, a centre at image fraction x 0.5 gives a line y of 0.5966, so a centre at y
        // 0.7 reads as SK and one at y 0.5 as CZ.
        if (isPointBelowLine(centerScreenPoint)) {
            currectCountry = Location.Country.SK;
        } else {
            currectCountry = Location.Country.CZ;
        }

        // Update rectangle occulusion on country change
        if (currectCountry != pCurrectCountry) {
            update();
        }

        // Stored after the comparison, so update() runs once per country change rather than on
        // every frame.
        pCurrectCountry = currectCountry;

    }

    /**
     * Below the threshold every touch goes to the superclass for zoom and pan. At or above it, a
     * press near a visible town followed by a release with no pan in between is reported as a
     * click and consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        boolean result = false;

        // Checked before anything else, so a gesture that has just crossed the threshold fires the
        // zoom listener on its next event.
        checkForFireZoomEvent();

        if (getScale() < citiesVisibilityScaleThreshold) {
            handled = super.onTouchEvent(event);
        } else {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Loop for city touch
                for (int i = 0; i < locations.size(); i++) {

                    // TODO: path offset while image moving
                    // Collide only with current county


                    if (locations.get(i).country == currectCountry) {
                        if (locations.get(i).isVisible()) {

                            // Tests against the pixels saved at the last draw, with a 30 dp
                            // distance. The loop does not stop at a match, so if several towns
                            // qualify, the last one in the list is selected.
                            if (locations.get(i).calculatedPixels.isPointCloseEnough(new Point(event.getX(), event.getY()), (int) pxFromDp(getContext(), 30))) {
                                touchSelectedCity = i;
                                touchValid = true;
                                touchTranlationX = getValue(mDisplayMatrix, Matrix.MTRANS_X);
                                touchTranlationY = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
                            }
                        }
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Check if image is moving, move by TOLERANCE = 0
                if (touchTranlationX != getValue(mDisplayMatrix, Matrix.MTRANS_X) || touchTranlationY != getValue(mDisplayMatrix, Matrix.MTRANS_Y)) {
                    touchValid = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (touchValid) {
                    if (touchSelectedCity != -1) {

                        if (listener != null) {
                            listener.onLocationClick(locations.get(touchSelectedCity).location);
                        }
                        result = true;
                    }
                }
                // Reset on every release so the next gesture starts with no selection; a press
                // that misses every town leaves it at -1, and its release reports nothing.
                touchSelectedCity = -1;
            }

            // Only a reported click is consumed; everything else, including the press and moves of
            // a town tap, still reaches the superclass, so panning and zooming keep working.
            if (result) {
                invalidate();
                handled = true;
            } else {
                handled = super.onTouchEvent(event);
            }
        }


        return handled;
    }

    /**
     * Recomputes which towns of the current country are shown. Label rectangles are measured at
     * the current matrix, padded 15 px on each side and placed in list order; a town whose padded
     * label hits an earlier claimed rectangle is hidden and added to the group sum. Two hidden
     * towns at (0.2, 0.4) and (0.4, 0.6) put the badge at (0.3, 0.5).
     */
    private void update() {
        drawedRects.clear();

        groupedCitiesCount = 0;
        groupCitiesIconX = 0.0f;
        groupCitiesIconY = 0.0f;

        // The first draw always runs update(), because the previous country starts as NONE, so
        // these paint settings are in place before any text is drawn.
        strokePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        solidPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);


        // Check duplicates
        for (Location l : locations) {
            if (l.country == currectCountry) {

                textPaint.setTextAlign(l.textAlign);

                // Every text rectangle gets the same 20000 px shift in both axes, so overlap
                // between text rectangles is the same as without it.
                int offset = 20000;

                textPaint.getTextBounds(l.townName, 0, l.townName.length(), l.getTextBoundsRect());

                if (l.textAlign == Align.RIGHT) {
                    // RIGHT-aligned names end half a checkbox left of the point, so the rectangle
                    // is moved left by its own width; the vertical offset matches drawCityName's 5
                    // dp baseline drop.
                    l.getTextBoundsRect().offset(offset + (int) (widthPercentsToPixels(l.positionX) - checkBoxSize / 2.0f - l.getTextBoundsRect().width()), offset + (int) (heightPercentsToPixels(l.positionY) + pxFromDp(getContext(), 5)));
                } else {
                    l.getTextBoundsRect().offset(offset + (int) (widthPercentsToPixels(l.positionX) + checkBoxSize / 2.0f), offset + (int) (heightPercentsToPixels(l.positionY) + pxFromDp(getContext(), 5)));
                }


                l.getTextBoundsRect().left -= 15;
                l.getTextBoundsRect().right += 15;
                l.getTextBoundsRect().top -= 15;
                l.getTextBoundsRect().bottom += 15;


                if (rectIntersectWithOthers(l.getTextBoundsRect(), drawedRects)) {

                    groupCitiesIconX += l.positionX;
                    groupCitiesIconY += l.positionY;
                    groupedCitiesCount++;
                    l.setVisibility(false);

                } else {
                    l.setVisibility(true);
                    drawedRects.add(l.getTextBoundsRect());
                    // The checkbox rect is stored by reference and filled in by onDraw, so it
                    // holds whatever the last draw set.
                    drawedRects.add(l.getCheckmarkRect());
                }
            }
        }


        // Find group center
        if (groupedCitiesCount != 0) {
            // Skipped when nothing was hidden, which also avoids a zero divisor.
            groupCitiesIconX /= groupedCitiesCount;
            groupCitiesIconY /= groupedCitiesCount;
        }
    }

    @Override
    public void invalidate() {

        super.invalidate();
    }

    /**
     * Regroups labels on each zoom callback, because label sizes stay fixed in pixels while the
     * spacing between towns scales.
     */
    @Override
    protected void onZoom(float fScale) {
        update();
        super.onZoom(fScale);
    }

    /**
     * A tap below the divider line animates to the SK view and any other tap to CZ; the superclass
     * still receives the tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (isPointBelowLine(new Point(e.getX(), e.getY()))) {
            Log.i("ISLFragment", "BELOW");
            goToSK();
        } else {
            Log.i("ISLFragment", "ABOVE");
            goToCZ();
        }
        return super.onSingleTapConfirmed(e);
    }

    /**
     * Animates to CZ_SCALE with zero translation unless the image is already within 10 px of the
     * left edge (tx above -10) and scaled above 1.388689.
     */
    public void goToCZ() {

        // Captured before the check so the animator interpolates from the current position.
        animationTranslationXStart = getValue(mDisplayMatrix, Matrix.MTRANS_X);
        animationTranslationYStart = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        animationScaleXStart = getValue(mSuppMatrix, Matrix.MSCALE_X);
        animationScaleYStart = getValue(mSuppMatrix, Matrix.MSCALE_Y);

        if ((!(animationTranslationXStart > -ANIMATION_PAN_THRESHOLD)) || (!(getScale() > CZ_SCALE - ANIMATION_ZOOM_THRESHOLD))) {
            animationTranslationXEnd = CZ_TRANSLATION_X;
            animationTranslationYEnd = CZ_TRANSLATION_Y;
            animationScaleXEnd = CZ_SCALE;
            animationScaleYEnd = CZ_SCALE;
            animateImage();
        }
    }

    public void goToSK() {

        animationTranslationXStart = getValue(mDisplayMatrix, Matrix.MTRANS_X);
        animationTranslationYStart = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        animationScaleXStart = getValue(mSuppMatrix, Matrix.MSCALE_X);
        animationScaleYStart = getValue(mSuppMatrix, Matrix.MSCALE_Y);

        // The target pan scales with the view width: a 1080 px wide view gives 1080 × 1.818 × 0.44
        // ≈ 863.9 px, so the end translation is about -863.9.
        float correctTranslationX = getMeasuredWidth() * SK_SCALE * SK_TRANSLATION_X;
        // Skips the animation only when the image is already within 10 px of the target and
        // scaled above SK_SCALE - 0.1 (1.718).
        if (!(animationTranslationXStart < -correctTranslationX + ANIMATION_PAN_THRESHOLD) || !(getScale() > SK_SCALE - ANIMATION_ZOOM_THRESHOLD)) {
            animationTranslationXEnd = -correctTranslationX;
            animationTranslationYEnd = 0.0f;
            animationScaleXEnd = SK_SCALE;
            animationScaleYEnd = SK_SCALE;
            animateImage();
        }
    }

    /**
     * When the supp-matrix scale is at least 1.1, animates back to scale 1 with zero translation
     * and returns true. Otherwise it returns false and leaves the image as it is.
     */
    public boolean resetMap() {
        boolean resultAction = false;
        animationTranslationXStart = getValue(mDisplayMatrix, Matrix.MTRANS_X);
        animationTranslationYStart = getValue(mDisplayMatrix, Matrix.MTRANS_Y);
        animationScaleXStart = getValue(mSuppMatrix, Matrix.MSCALE_X);
        animationScaleYStart = getValue(mSuppMatrix, Matrix.MSCALE_Y);

        if (!(animationScaleXStart < 1.0f + ANIMATION_ZOOM_THRESHOLD)) {
            animationTranslationXEnd = 0.0f;
            animationTranslationYEnd = 0.0f;
            animationScaleXEnd = 1.0f;
            animationScaleYEnd = 1.0f;
            animateImage();
            resultAction = true;
        }

        return resultAction;
    }

    /**
     * Runs for 1 s from 0 to 1 on a decelerating curve. Translation is applied in steps: each
     * frame pans by the total distance times the progress since the last frame, and the steps add
     * up to the full distance. Scale is set outright each frame by linear interpolation, zooming
     * about the view's top-left corner.
     */
    private void animateImage() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        valueAnimator.setDuration(1000);


        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Progress at the previous frame, kept per animator so each run starts its steps from
            // 0.
            float lastTime = 0.0f;


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (float) animation.getAnimatedValue();
                float aniTX = animationTranslationXEnd - animationTranslationXStart;
                float aniTY = animationTranslationYEnd - animationTranslationYStart;
                float step = time - lastTime;

                panBy(aniTX * step, aniTY * step);

                // For example, going from 1.0 to 1.818 at time 0.5 gives 1.409, which already
                // passes the city threshold.
                float aniSX = animationScaleXStart * (1.0f - time) + animationScaleXEnd * time;
                float aniSY = animationScaleYStart * (1.0f - time) + animationScaleYEnd * time;

                zoomTo(aniSX, 0.0f, 0.0f);

                lastTime = time;

                // Lets the zoom listener fire as the animated scale crosses the threshold, since
                // the animation changes scale without a touch event to trigger the check.
                checkForFireZoomEvent();

            }
        });
        valueAnimator.start();
    }

    /**
     * Fires OnZoomChangeListener only on a crossing: at scale 1.5 in COUNTRY mode it reports CITY
     * once, then stays silent until the scale drops below 1.4. The level is updated even when no
     * listener is set.
     */
    void checkForFireZoomEvent() {
        // From country -> zoomed in
        if (currentZoomLevel == ZoomLevel.COUNTRY) {
            if (getScale() > citiesVisibilityScaleThreshold) {
                if (onZoomChangeListener != null) {
                    onZoomChangeListener.onZoomChange(ZoomLevel.CITY);
                }
                currentZoomLevel = ZoomLevel.CITY;
                Log.i("MapImageView", "Zoom change to: CITY");
            }
        }
        // From city -> zoomed out
        else {
            if (getScale() < citiesVisibilityScaleThreshold) {
                if (onZoomChangeListener != null) {
                    onZoomChangeListener.onZoomChange(ZoomLevel.COUNTRY);
                }
                currentZoomLevel = ZoomLevel.COUNTRY;
                Log.i("MapImageView", "Zoom change to: COUNTRY");
            }
        }

    }

    /**
     * Determines if point p is below the divider line equation
     */
    public boolean isPointBelowLine(Point p) {
        // Converts view pixels to image fractions, then compares the point with the line's y at
        // the same x; a larger y means lower on the image.
        float pX = pixelsToWidthPercents((int) p.getX());
        float pY = pixelsToHeightPercents((int) p.getY());

        float nY = dividerLineXCoef * pX + dividerLineYABSCoef;
        Log.i("MapImageView", "PX: " + pX + " |PY: " + pY + " |nY: " + nY);

        // TODO: Check if y < height
        // TODO: Check if y > 0

        return nY < pY;
    }

    public void setUncheckedBitmap(Bitmap uncheckedBitmap) {
        this.uncheckedBitmap = uncheckedBitmap;
    }

    public void setCheckedBitmap(Bitmap checkedBitmap) {
        this.checkedBitmap = checkedBitmap;
    }

    /**
     * The set is kept by reference, so later changes the caller makes to it show up on the next
     * draw.
     */
    public void setStates(HashSet<Locations> innerStates) {
        this.states = innerStates;
        invalidate();
    }

    /**
     * Grouping is not recomputed here; the new list's visibility flags are used as they are until
     * update() runs on the next country change or zoom.
     */
    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
        invalidate();
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    public void setOnZoomChangeListener(OnZoomChangeListener onZoomChangeListener) {
        this.onZoomChangeListener = onZoomChangeListener;
    }

}
