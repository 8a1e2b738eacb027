/*
 * Screen listing shop categories: on every resume and on each swipe-to-refresh it requests the
 * categories from the server and stores the result in the shared DataHolder, which also holds the
 * adapter created here. The refresh flag is raised before each request and lowered on every
 * response, and that also switches the title between the updating text and the category heading. A
 * timeout resends at once, and other network errors show the no-connection dialog. Tapping a
 * category opens its item list.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.EshopCategoryAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.requests.GetEshopCategoriesRequest;
import cz.ixnenia.goodcall.responses.GetEshopCategoriesResponse;
import cz.ixnenia.goodcall.screens.BaseActivity;

public class EshopCategoriesFragment extends AbstractMainActivityFragment implements APICallListener {

    @InjectView(R.id.listView)
    ListView listView;

    private EshopCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_view_with_swipe, container, false);

        // Views must be bound before initSwipeLayout and setupListView, because those read
        // swipeLayout and listView.
        ButterKnife.inject(EshopCategoriesFragment.this, rootView);

        initSwipeLayout();

        setupListView();

        return rootView;
    }

    @Override
    public int getTitleResId() {
        return isRefreshing() ? R.string.updating : R.string.e_shop_categories;
    }

    private void setupListView(){
        adapter = new EshopCategoryAdapter(getActivity(),this);
        DataHolder.getInstance().setEshopCategoriesAdapter(adapter);
        listView.setAdapter(adapter);
    }

    void updateCategories() {
        startRefreshing();
        ACGC.instance(getActivity()).sendRequest(new GetEshopCategoriesRequest(),this);
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> type, APICallResponseBundle.NETWORK_ERROR network_error) {
        finishRefreshing();
        // Each timeout sends the request again right away, with no retry count.
        if(network_error == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            updateCategories();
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
        if(response instanceof GetEshopCategoriesResponse){
            GetEshopCategoriesResponse categoriesResponse = (GetEshopCategoriesResponse)response;
            DataHolder.getInstance().setEshopCategories(categoriesResponse.getCategories());
        }

        finishRefreshing();
    }

    @Override
    public void onResume(){
        super.onResume();
        updateCategories();
        // On each resume an analytics session is opened, this screen is tagged and queued events
        // are uploaded.
        Localytics.openSession();
        Localytics.tagScreen("REDEEM");
        Localytics.upload();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        updateCategories();
    }

    /**
     * The id goes into the arguments of EshopItemsFragment, which sends it as the category id of
     * its own request.
     */
    public void onListItemClick(int id){
        ((BaseActivity)getActivity()).openFragmentFromMiddle(new EshopItemsFragment(id));
    }
}
