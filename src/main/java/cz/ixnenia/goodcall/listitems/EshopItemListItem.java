/*
 * Wraps one row of an e-shop item list: setItemData fills the injected views from an
 * EshopItemData, colors the row by its position, starts the icon download and dims the row when it
 * can't be bought. The stored item is read by setIcon, setBackgroundAccordingToState and onClick,
 * so setItemData has to run before them. The downloader field lets a reused row stop the download
 * begun for its previous item.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.EshopItemsAdapter;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.EshopItemData;
import cz.ixnenia.goodcall.utils.UrlRoundedImageDownloader;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class EshopItemListItem implements View.OnClickListener {

    protected View rootView;
    protected EshopItemData item;
    protected int position;
    protected Context context;
    protected EshopItemsAdapter adapter;
    /**
     * Downloader started by the last setIcon call, kept so the next call can cancel it.
     */
    private UrlRoundedImageDownloader downloader;

    @InjectView(R.id.vV_list_item_color_bar)
    View vV_list_item_color_bar;
    @InjectView(R.id.tV_list_item_name)
    TextViewBold tV_list_item_name;
    @InjectView(R.id.tV_list_item_description)
    TextViewRegular tV_list_item_description;
    @InjectView(R.id.iV_achivement_picture)
    ImageView iV_list_item_icon;
    @InjectView(R.id.tV_credits)
    TextViewRegular tV_credits;
    @InjectView(R.id.tV_buyed)
    TextViewBold tV_buyed;
    @InjectView(R.id.iV_available)
    ImageView iV_available;
    @InjectView(R.id.tV_available)
    TextViewRegular tV_available;
    @InjectView(R.id.rL_loading)
    RelativeLayout rL_loading;

    public EshopItemListItem(Context context, EshopItemsAdapter adapter, View view) {
        this.context = context;
        this.adapter = adapter;
        rootView = view;
        ButterKnife.inject(this, rootView);
        setListeners();
    }

    public EshopItemListItem(Context context, EshopItemsAdapter adapter, ViewGroup parent) {
        this.context = context;
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.list_item_eshop_item, parent, false);
        ButterKnife.inject(this, rootView);
        setListeners();
    }

    private void setListeners() {
        rootView.setOnClickListener(this);
    }

    public void setItemData(EshopItemData item, int position) {
        this.position = position;
        this.item = item;
        tV_list_item_name.setText(item.title);
        tV_list_item_description.setText(Html.fromHtml(item.descriptionShort));
        // For credits 25 the text is "25", a space, then the localized credits string.
        tV_credits.setText(Integer.toString(item.credits) + " " + context.getString(R.string.credits));

        // The availability icon and text show only for a positive count and are otherwise removed
        // from layout with GONE; the count is appended to the can_buy string with no separator.
        if (item.available > 0) {
            iV_available.setVisibility(View.VISIBLE);
            tV_available.setVisibility(View.VISIBLE);
            tV_available.setText(context.getString(R.string.can_buy) + Integer.toString(item.available));
        } else {
            iV_available.setVisibility(View.GONE);
            tV_available.setVisibility(View.GONE);
        }

        // For buyed 3 the text is the bought string, a space and "3x"; zero or less hides the
        // label.
        if (item.buyed > 0) {
            tV_buyed.setText(context.getString(R.string.bought) + " " + Integer.toString(item.buyed) + "x");
            tV_buyed.setVisibility(View.VISIBLE);
        } else {
            tV_buyed.setVisibility(View.GONE);
        }

        int iconDrawables[] = {
                R.drawable.zelenekolecko,
                R.drawable.oranzovekolecko,
                R.drawable.modrekolecko,
                R.drawable.zlutekolecko,
                R.drawable.cervenekolecko,
                R.drawable.fialovekolecko
        };

        int buyedBackgrounds[] = {
                R.drawable.hotovonotifikace_zelena,
                R.drawable.hotovonotifikace_oranzova,
                R.drawable.hotovonotifikace_modra,
                R.drawable.hotovonotifikace_zluta,
                R.drawable.hotovonotifikace_cervena,
                R.drawable.hotovonotifikace_fialova
        };

        int colors[] = {
                R.color.green,
                R.color.orange,
                R.color.blue,
                R.color.yellow,
                R.color.red,
                R.color.purple
        };

        // One index picks matching entries from all three six-entry arrays, so bar color, purchase
        // label background and placeholder icon stay in step; position 8 gives 8 % 6 = 2, the
        // third entry of each, a blue bar.
        int colorId = position % 6;
        vV_list_item_color_bar.setBackgroundColor(context.getResources().getColor(colors[colorId]));
        // setBackground exists only from API 16; older versions get the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tV_buyed.setBackground(context.getResources().getDrawable(buyedBackgrounds[colorId]));
        } else {
            tV_buyed.setBackgroundDrawable(context.getResources().getDrawable(buyedBackgrounds[colorId]));
        }

        // This placeholder stays when the item has no image reference; setIcon hands this same
        // ImageView to the downloader.
        iV_list_item_icon.setImageResource(iconDrawables[colorId]);

        setIcon();

        setBackgroundAccordingToState();
    }

    private void setIcon() {

        // A row can be rebound to another item, so the previous download is cancelled before its
        // reference is replaced.
        if (downloader != null) {
            downloader.cancel(true);
        }

        downloader = new UrlRoundedImageDownloader(iV_list_item_icon);

        if (item.iconImageRef != null && !item.iconImageRef.isEmpty()) {
            // The base URL comes from the goodcall.eshop.images.url system property, with a
            // built-in default, and the item's reference is appended as-is.
            String url = System.getProperty("goodcall.eshop.images.url", "https://services.example/mobile-api") + item.iconImageRef;
            downloader.execute(url);
        }
    }

    public EshopItemData getItemData() {
        return item;
    }

    public void setBackgroundAccordingToState() {
        // The background is reset on each call; then with no pieces available, or an item costing
        // 50 credits against a user holding 30, the row is drawn at alpha 0.4. With no user, alpha
        // keeps its previous value.
        rootView.setBackgroundColor(rootView.getResources().getColor(R.color.active_background));
        if (DataHolder.getInstance().getUser() != null) {
            if (item.available <= 0 || item.credits > DataHolder.getInstance().getUser().credits) {
                rootView.setAlpha(0.4f);
            } else {
                rootView.setAlpha(1f);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored when there is no adapter or the adapter has no parent fragment.
        if (adapter != null && adapter.getParentFragment() != null) {
            adapter.getParentFragment().onListItemClick(item.id);
        }
    }

    public void showLoading() {
        rL_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        rL_loading.setVisibility(View.GONE);
    }

}
