/*
 * Wraps one row of an e-shop category list: it holds the row view, fills it from an
 * EshopCategoryData and forwards taps to the adapter's parent fragment. Both constructors finish
 * with ButterKnife injection and register the row view as its own click listener, so the injected
 * fields exist before setCategoryData is called. setCategoryData has to run before a tap is
 * handled, because onClick reads the stored category's id.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.EshopCategoryAdapter;
import cz.ixnenia.goodcall.entities.EshopCategoryData;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class EshopCategoryListItem implements View.OnClickListener {

    protected View rootView;
    protected EshopCategoryData category;
    protected int position;
    protected Context context;
    protected EshopCategoryAdapter adapter;

    @InjectView(R.id.tV_list_item_name)
    TextViewBold tV_list_item_name;
    @InjectView(R.id.tV_list_item_description)
    TextViewRegular tV_list_item_description;
    @InjectView(R.id.iV_list_item_icon)
    ImageView iV_list_item_icon;

    public EshopCategoryListItem(Context context, EshopCategoryAdapter adapter, View view) {
        this.context = context;
        this.adapter = adapter;
        rootView = view;
        ButterKnife.inject(this, rootView);
        rootView.setOnClickListener(this);
    }

    /**
     * Inflates a new row with attachToRoot false, so the parent only supplies layout parameters
     * and the view is not added to it here.
     */
    public EshopCategoryListItem(Context context, EshopCategoryAdapter adapter, ViewGroup parent) {
        this.context = context;
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.list_item_eshop_category, parent, false);
        ButterKnife.inject(this, rootView);
        rootView.setOnClickListener(this);
    }

    public void setCategoryData(EshopCategoryData category, int position) {
        this.position = position;
        this.category = category;
        tV_list_item_name.setText(category.getTitle());
        tV_list_item_description.setText(Html.fromHtml(category.getDescriptionShort()));

        int colorId = 0;
        // Cycles five colors by position: 0 green, 1 blue, 2 orange, 3 purple, 4 red; position 7
        // gives 7 % 5 = 2, orange. A negative position gives a negative remainder and falls into
        // default, red.
        switch (position % 5) {
            case 0:
                colorId = R.color.green;
                break;
            case 1:
                colorId = R.color.blue;
                break;
            case 2:
                colorId = R.color.orange;
                break;
            case 3:
                colorId = R.color.purple;
                break;
            default:
                colorId = R.color.red;
                break;
        }

        // colorId is a resource id, so it is resolved to a color value before being applied to the
        // whole row.
        setBackgroundColor(context.getResources().getColor(colorId));
        setIcon();
    }

    private void setIcon() {
        // The category supplies a drawable resource id rather than a URL, so the icon is set at
        // once, with no download.
        iV_list_item_icon.setImageResource(category.getIcon());
    }

    public EshopCategoryData getCategoryData() {
        return category;
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the row root are forwarded, and the id comes from the category bound last,
        // so setCategoryData must have been called first.
        if (v.equals(rootView)) {
            adapter.getParentFragment().onListItemClick(category.id);
        }
    }

}
