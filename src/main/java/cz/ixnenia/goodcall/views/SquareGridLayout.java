/*
 * Arranges children in a size-by-size grid of equal cells that fills one square, whose side is the
 * smaller free dimension, centred inside the view. onMeasure works out the square side, measures
 * each child exactly to its cell, and stores the side in mSquareDimensions, which onLayout reads
 * later, so placing children depends on an earlier measure pass. Children are taken in row-major
 * order, and any beyond size*size are neither measured nor laid out. Each child's margins shrink
 * it inside its cell, which is why the three generateLayoutParams overrides always produce
 * MarginLayoutParams.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cz.ixnenia.goodcall.R;

public class SquareGridLayout extends ViewGroup {

    /**
     * Number of cells per side, kept at 1 or more by setSize.
     */
    private int mSize = 1;
    /**
     * Square side in pixels, written at the end of onMeasure and read by onLayout.
     */
    private int mSquareDimensions;

    public SquareGridLayout(final Context context) {
        super(context);
    }

    public SquareGridLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SquareGridLayout);
        // A missing attribute falls back to a 1x1 grid.
        setSize(a.getInt(R.styleable.SquareGridLayout_size, 1));
        a.recycle();
    }

    /**
     * Rejects zero and negative counts, and requests a new layout only when the count actually
     * changes.
     */
    public void setSize(final int size) {
        if (size < 1) {
            throw new IllegalArgumentException("size must be positive");
        }
        if (mSize != size) {
            mSize = size;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        final int mw = MeasureSpec.getMode(widthMeasureSpec);
        final int mh = MeasureSpec.getMode(heightMeasureSpec);
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        final int pw = getPaddingLeft() + getPaddingRight();
        final int ph = getPaddingTop() + getPaddingBottom();
        int sp; // square size

        // With one axis unspecified the other axis's free space sets the side, and with both
        // bounded the smaller one wins. For example, 300x200 with padding 10 on each side gives
        // min(280, 180) = 180.
        if (mw == MeasureSpec.UNSPECIFIED && mh == MeasureSpec.UNSPECIFIED) {
            throw new IllegalArgumentException(
                    "Layout must be constrained on at least one axis");
        } else if (mw == MeasureSpec.UNSPECIFIED) {
            sp = sh - ph;
        } else if (mh == MeasureSpec.UNSPECIFIED) {
            sp = sw - pw;
        } else {
            sp = (sw - pw) < (sh - ph) ? sw - pw : sh - ph;
        }

        // Only the child specs use the clamp to zero, for when padding exceeds the space; sp stays
        // unclamped and feeds the measured size and the layout.
        final int spp = Math.max(sp, 0);
        final int size = mSize;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                final View child = getChildAt(y * size + x);
                if (child != null) {
                    // Adding the column index spreads the remainder over the last cells. For
                    // example, spp=10 and size=3 give widths 3, 3 and 4, which add up to 10.
                    // The cell specs are already without padding, so -pw and -ph cancel the padding
                    // that measureChildWithMargins takes off again; only the margins remain.
                    measureChildWithMargins(
                            child, MeasureSpec.makeMeasureSpec((spp + x) / size,
                                    MeasureSpec.EXACTLY),
                            -pw,
                            MeasureSpec.makeMeasureSpec((spp + y) / size,
                                    MeasureSpec.EXACTLY),
                            -ph);
                }
            }
        }

        // An axis that is not EXACTLY shrinks to padding plus the square side, while an exact axis
        // keeps its given size.
        if (mw != MeasureSpec.EXACTLY) {
            sw = pw + sp;
        }
        if (mh != MeasureSpec.EXACTLY) {
            sh = ph + sp;
        }
        setMeasuredDimension(sw, sh);
        mSquareDimensions = sp;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * onLayout casts every child's params to MarginLayoutParams, so foreign params are wrapped
     * here.
     */
    @Override
    protected LayoutParams generateLayoutParams(final LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t,
            final int r, final int b) {
        final int square_dimensions = mSquareDimensions;
        final int pl = getPaddingLeft();
        final int pt = getPaddingTop();
        final int pr = getPaddingRight();
        final int pb = getPaddingBottom();
        // Centres the square in the padded area. For example, l=0, r=300, padding 10 each side and
        // side 180 give 10 + (290 - 0 - 10 - 180) / 2 = 60.
        final int l_offset = pl
                + ((r - pr) - l - pl - square_dimensions) / 2;
        final int t_offset = pt
                + ((b - pb) - t - pt - square_dimensions) / 2;
        final int size = mSize;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                final View child = getChildAt(mSize * y + x);
                // The first missing child ends layout, so with fewer children than cells the
                // trailing cells stay empty.
                if (child == null) {
                    return;
                }
                final MarginLayoutParams lps = (MarginLayoutParams) child
                        .getLayoutParams();
                // Cell edges are floor(side*x/size), so neighbouring cells share edges with no
                // gaps. Side 10 and size 3 give edges 0, 3, 6 and 10, the same widths 3, 3 and 4
                // that onMeasure gave.
                child.layout(
                        square_dimensions * x / size + l_offset + lps.leftMargin,
                        square_dimensions * y / size + t_offset + lps.topMargin,
                        square_dimensions * (x + 1) / size + l_offset - lps.rightMargin,
                        square_dimensions * (y + 1) / size + t_offset - lps.bottomMargin);
            }
        }
    }
}
