/*
 * Detail and purchase screen for one shop item whose id is kept in the fragment arguments. Each
 * time it opens it fetches the item, fills the picture, the texts and the EshopItemListItem
 * header, and enables the bottom button only when stock is positive and the user's credits cover
 * the price. Pressing the enabled button asks for confirmation, then sends a purchase request
 * under a blocking dialog. On success the price is taken off the local credit count and the item
 * is fetched again, which recomputes the button. Both requests report to the same listener
 * methods, which tell them apart by request class or response type.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.EshopItemData;
import cz.ixnenia.goodcall.listitems.EshopItemListItem;
import cz.ixnenia.goodcall.requests.GetEshopItemRequest;
import cz.ixnenia.goodcall.requests.PutEshopItemRequest;
import cz.ixnenia.goodcall.responses.GetEshopItemResponse;
import cz.ixnenia.goodcall.responses.PutEshopItemResponse;
import cz.ixnenia.goodcall.utils.MyTagHandler;
import cz.ixnenia.goodcall.utils.UrlImageDownloader;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class EshopItemDetailFragment extends AbstractMainActivityFragment implements APICallListener {

    @InjectView(R.id.rL_detail_title)
    RelativeLayout rL_detail_title;

    @InjectView(R.id.iV_detail_picture)
    ImageView iV_detail_picture;

    @InjectView(R.id.tV_detail_description)
    TextViewRegular tV_detail_description;

    @InjectView(R.id.tV_list_item_description)
    TextViewRegular tV_list_item_description;

    @InjectView(R.id.fL_bottom_menu_middle)
    FrameLayout fL_bottom_menu_middle;

    /**
     * Header helper built on rL_detail_title; its own loading state marks the item fetch and is
     * separate from the base loading dialog used for buying.
     */
    private EshopItemListItem eshopItem = null;
    private EshopItemData eshopItemData = null;
    /**
     * Recomputed from each fetched item. The click listener checks it again even though setCanBuy
     * also disables the button.
     */
    private boolean canBuy = false;
    private Runnable hideRunnable;
    Handler handler;

    /**
     * Kept so the framework can recreate the fragment; the id then comes from the restored
     * arguments.
     */
    public EshopItemDetailFragment(){
    }

    @SuppressLint("ValidFragment")
    public EshopItemDetailFragment(int id){
        Bundle args = new Bundle();
        args.putInt("id",id);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eshop_item_detail, container, false);

        ButterKnife.inject(EshopItemDetailFragment.this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    protected void onFragmentOpen(){
        super.onFragmentOpen();

        downloadDetails();
    }

    @Override
    protected void onFragmentClose(){
        super.onFragmentClose();
    }

    @Override
    public int getTitleResId() {
        return R.string.detail;
    }

    private void buy(){
        showConfirmationDialogAndBuyIfTrue();
    }

    /**
     * Also called with the current value to restore the button after a failed or timed-out
     * purchase.
     */
    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
        if(canBuy){
            fL_bottom_menu_middle.setEnabled(true);
        }else{
            fL_bottom_menu_middle.setEnabled(false);
        }
    }

    private void setupViews(){
        eshopItem = new EshopItemListItem(getActivity(),null,(View) rL_detail_title);
        rootView.setBackgroundColor(rL_detail_title.getResources().getColor(R.color.active_background));
        rL_detail_title.setBackgroundColor(rL_detail_title.getResources().getColor(R.color.active_background));

        fL_bottom_menu_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canBuy) {
                    buy();
                }
            }
        });
    }

    private void downloadDetails(){
        int id = getArguments().getInt("id",-1);
        sendRequest(id);
    }

    private void sendRequest(int eshopItemId){
        // The header's loading state marks the fetch; the success, failure and both error paths
        // hide it again.
        eshopItem.showLoading();

        ACGC.instance(getActivity()).sendRequest(new GetEshopItemRequest(eshopItemId),this);
    }

    private void sendBuyRequest(){
        // The base non-cancelable dialog blocks the screen until the purchase answer arrives, and
        // each outcome path dismisses it.
        showLoading();
        int id = getArguments().getInt("id",-1);

        ACGC.instance(getActivity()).sendRequest(new PutEshopItemRequest(id),this);
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> type, APICallResponseBundle.NETWORK_ERROR network_error) {
        // A timeout undoes the loading state of whichever request timed out. Other errors undo
        // both and show the dialog.
        if(network_error == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            if (type.equals(PutEshopItemRequest.class)) {
                hideLoading();
                updateMainButton();
            }else if (type.equals(GetEshopItemRequest.class)) {
                eshopItem.hideLoading();
            }
        }else {
            // Both indicators are hidden because either request may have caused the error.
            hideLoading();
            eshopItem.hideLoading();
            showNoConnectionDialog();
        }
    }

    private void updateMainButton() {
        setCanBuy(canBuy);
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        if(response instanceof GetEshopItemResponse) {
            GetEshopItemResponse itemResponse = (GetEshopItemResponse) response;
            setEshopItemData(itemResponse.getItem());
            eshopItem.hideLoading();
        }else if(response instanceof PutEshopItemResponse){
            hideLoading();
            // The server took the price from the credits that canBuy and the lists read.
            DataHolder.getInstance().getUser().credits -= eshopItemData.credits;
            // Refetching updates the stock and recomputes canBuy with the reduced credits. For
            // example, 100 credits minus a price of 30 leaves 70, and the item stays buyable only
            // if it still has stock and costs at most 70.
            downloadDetails();
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        if(response instanceof PutEshopItemResponse){
            hideLoading();
            updateMainButton();
            showBuyError();
        }else if(response instanceof GetEshopItemResponse){
            eshopItem.hideLoading();
        }
    }

    private void setEshopItemData(EshopItemData eshopItemData) {
        // Without an image reference the picture view is removed from the layout. Otherwise the
        // reference is appended to the base URL taken from the system property.
        if(eshopItemData.imageRef != null && !eshopItemData.imageRef.isEmpty()) {
            iV_detail_picture.setVisibility(View.VISIBLE);
            new UrlImageDownloader(iV_detail_picture).execute(System.getProperty("goodcall.eshop.images.url", "https://services.example/mobile-api") + eshopItemData.imageRef);
        }else{
            iV_detail_picture.setVisibility(View.GONE);
        }

        // The long description is parsed with MyTagHandler, which Html.fromHtml calls for tags it
        // does not handle itself; the short one uses the default parser.
        tV_list_item_description.setText(Html.fromHtml(eshopItemData.descriptionShort));
        tV_detail_description.setText(Html.fromHtml(eshopItemData.descriptionLong, null, new MyTagHandler()));

        this.eshopItemData = eshopItemData;

        eshopItem.setItemData(eshopItemData,0);

        // With no user loaded, canBuy keeps its previous value and the button stays as it was. For
        // example, stock 3, credits 50 and price 40 give true; stock 0 gives false whatever the
        // credits are.
        if(DataHolder.getInstance().getUser() != null) {
            this.canBuy = eshopItemData.available > 0 && DataHolder.getInstance().getUser().credits >= eshopItemData.credits;
            setCanBuy(canBuy);
        }
    }

    /**
     * The purchase is sent only from the positive button, and cancelling is disabled so the user
     * must choose yes or no.
     */
    private void showConfirmationDialogAndBuyIfTrue(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.do_you_really_want_to_buy_this_item));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendBuyRequest();
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * Shown after the server rejects a purchase, once the button state has been restored.
     */
    private void showBuyError(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.cant_buy_item_error));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }
}
