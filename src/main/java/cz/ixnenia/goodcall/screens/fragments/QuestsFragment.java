/*
 * Shows the quest list with pull-to-refresh. onCreateView installs a QuestsAdapter on the list and
 * registers that adapter and an empty list with DataHolder. Each onResume or swipe sends
 * GetQuestsRequest, and a successful answer stores the quests in DataHolder and ends the refresh.
 * While a refresh runs, the title reads "updating".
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
import cz.ixnenia.goodcall.adapters.QuestsAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.QuestData;
import cz.ixnenia.goodcall.requests.GetQuestsRequest;
import cz.ixnenia.goodcall.responses.GetQuestsResponse;

import java.util.ArrayList;
import java.util.List;

public class QuestsFragment extends AbstractMainActivityFragment implements APICallListener {
    @InjectView(R.id.listView)
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout carries the swipe container that initSwipeLayout sets up after injection.
        rootView = inflater.inflate(R.layout.fragment_list_view_with_swipe, container, false);
        ButterKnife.inject(this, rootView);

        initSwipeLayout();

        setupListView();

        return rootView;
    }

    @Override
    public int getTitleResId() {
        // The title reflects the refresh state at the time it is read.
        return isRefreshing() ? R.string.updating : R.string.quests;
    }

    /**
     * The adapter is registered with DataHolder before the empty list, so the cached quests start
     * empty with the adapter in place.
     */
    private void setupListView() {
        List<QuestData> list = new ArrayList<>();
        QuestsAdapter questsAdapter = new QuestsAdapter(getActivity(), this);
        listView.setAdapter(questsAdapter);
        DataHolder.getInstance().setQuestsAdapter(questsAdapter);
        DataHolder.getInstance().setQuests(list);
    }

    /**
     * The refresh indicator starts before the request goes out, and each callback below ends it.
     */
    void updateQuests() {
        startRefreshing();
        APICallRequest apiCallRequest = new GetQuestsRequest();
        ACGC.instance(getActivity()).sendRequest(apiCallRequest, this);
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        finishRefreshing();
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError) {
        finishRefreshing();
        if (networkError == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            updateQuests();
        } else {
            showNoConnectionDialog();
        }
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        if (response instanceof GetQuestsResponse) {
            GetQuestsResponse r = (GetQuestsResponse) response;
            // Quests are stored before the refresh ends, so the list is filled by the time the
            // title leaves "updating".
            DataHolder.getInstance().setQuests(r.getQuests());
            finishRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateQuests();

        Localytics.openSession();
        Localytics.tagScreen("QUESTS");
        Localytics.upload();
    }

    @Override
    public void onRefresh() {
        updateQuests();
    }
}
