/*
 * Screen listing the items of one shop category whose id is kept in the fragment arguments. On
 * every resume and swipe-to-refresh it requests that category's items, raising the refresh flag
 * first and lowering it on each response. A successful reply hands the category and its items to
 * the adapter. A timeout resends at once, other network errors show the no-connection dialog, and
 * tapping an item opens its detail screen.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.EshopItemsAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.requests.GetEshopItemsRequest;
import cz.ixnenia.goodcall.responses.GetEshopItemsResponse;

@SuppressLint("ValidFragment")
public class EshopItemsFragment extends AbstractMainActivityFragment implements APICallListener {

    @InjectView(R.id.listView)
    ListView listView;

    private EshopItemsAdapter adapter;

    public EshopItemsFragment(){
    }

    /**
     * Stores the category id under "id", which updateItems reads with -1 as the fallback.
     */
    public EshopItemsFragment(int id){
        Bundle args = new Bundle();
        args.putInt("id",id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view_with_swipe, container, false);

        ButterKnife.inject(EshopItemsFragment.this, rootView);

        initSwipeLayout();

        setupListView();

        return rootView;
    }

    @Override
    public int getTitleResId() {
        return isRefreshing() ? R.string.updating : R.string.e_shop;
    }

    @Override
    public String getTitle() {
        return isRefreshing() ? getActivity().getString(R.string.updating) : adapter != null && adapter.getCategory()!= null && adapter.getCategory().getTitle() != null ? getActivity().getString(R.string.e_shop)
                +": "+adapter.getCategory().getTitle() : getActivity().getString(R.string.e_shop);
    }

    private void setupListView(){
        adapter = new EshopItemsAdapter(getActivity(),this);
        listView.setAdapter(adapter);
    }

    void updateItems() {
        startRefreshing();
        int id = getArguments().getInt("id",-1);
        ACGC.instance(getActivity()).sendRequest(new GetEshopItemsRequest(id),this);
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> type, APICallResponseBundle.NETWORK_ERROR network_error) {
        finishRefreshing();
        if(network_error == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            updateItems();
        }else {
            showNoConnectionDialog();
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        finishRefreshing();
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        if(response instanceof GetEshopItemsResponse){
            GetEshopItemsResponse itemsResponse = (GetEshopItemsResponse)response;
            // The category in the response replaces the adapter's data. finishRefreshing comes
            // after it, so the title redraw it triggers already sees the new category title.
            adapter.setCategoryWithItems(itemsResponse.getCategory());
        }

        finishRefreshing();
    }

    @Override
    public void onResume(){
        super.onResume();
        updateItems();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        updateItems();
    }

    public void onListItemClick(int id){
        // Uses the mainActivity saved in onAttach to open the detail screen for the tapped item
        // id.
        mainActivity.openFragmentFromMiddle(new EshopItemDetailFragment(id));
    }
}
