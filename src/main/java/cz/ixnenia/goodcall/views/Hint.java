/*
 * Compound view with a text label and two triangle pointers, only one of which is shown at a time.
 * The constructor inflates hint_layout into itself, binds the child views with ButterKnife, then
 * reads the trianglePosition and hintText XML attributes and applies them through setTrianglePos
 * and setText.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;

public class Hint extends LinearLayout {

    @InjectView(R.id.hint_text)
    TextView hint_text;
    @InjectView(R.id.hint_triangle_top)
    View hint_triangle_top;
    @InjectView(R.id.hint_triangle_bottom)
    View hint_triangle_bottom;


    public static final int POS_TOP = 0;
    public static final int POS_BOTTOM = 1;

    public Hint(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hint_layout, this, true);

        // Binding must happen before setTrianglePos and setText below, because both use the
        // injected fields.
        ButterKnife.inject(this, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Hint, 0, 0);

        int trianglePos = POS_TOP;
        String hintText = "";
        try {
            trianglePos = a.getInteger(R.styleable.Hint_trianglePosition, POS_TOP);
            // If the attribute is absent, getString returns null and replaces the initial value;
            // recycle runs in finally even if reading throws.
            hintText = a.getString(R.styleable.Hint_hintText);
        } finally {
            a.recycle();
        }

        setTrianglePos(trianglePos);
        setText(hintText);
    }

    /**
     * Any value other than POS_BOTTOM falls to the default branch and shows the top triangle; GONE
     * removes the hidden triangle from layout so it takes no space.
     */
    public void setTrianglePos(int position) {
        switch (position) {
            case POS_BOTTOM : {
                hint_triangle_bottom.setVisibility(View.VISIBLE);
                hint_triangle_top.setVisibility(View.GONE);
            } break;
            case POS_TOP : default: {
                hint_triangle_top.setVisibility(View.VISIBLE);
                hint_triangle_bottom.setVisibility(View.GONE);
            } break;
        }
    }

    public void setText(String text) {
        hint_text.setText(text);
    }
}
