/*
 * Shows a paged, searchable list of jobs of one of three kinds (all, favoured or filtered),
 * fetching them through ACGC with this fragment as the listener for every response. updateJobs
 * asks for the first page; for the filter kind it first fetches the saved filter and only then the
 * filtered jobs. Scrolling near the end calls loadMore for the next page by offset, and
 * onCallSuccessful replaces or appends jobs depending on the page's start position.
 * remainingResponses counts requests still awaiting an answer and drives the refresh spinner,
 * while loadingMoreJobs and noMoreJobs gate paging and the loading footer. Text typed in the
 * search box becomes mSearchText, which is attached to every later request until it is cleared.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.localytics.android.Localytics;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.JobsAdapter;
import cz.ixnenia.goodcall.adapters.JobsBaseAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.requests.GetFavouredJobsRequest;
import cz.ixnenia.goodcall.requests.GetFilterRequest;
import cz.ixnenia.goodcall.requests.GetFilteredJobsRequest;
import cz.ixnenia.goodcall.requests.GetJobsRequest;
import cz.ixnenia.goodcall.responses.GetFilterResponse;
import cz.ixnenia.goodcall.responses.GetJobsResponse;
import cz.ixnenia.goodcall.screens.BaseJobsActivity;
import cz.ixnenia.goodcall.screens.JobDetailActivity;
import cz.ixnenia.goodcall.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobsFragment extends AbstractJobsActivityFragment implements SwipeRefreshLayout.OnRefreshListener, APICallListener, View.OnClickListener, TextWatcher{

	/**
	 * The same key is used both in the arguments bundle and in the saved instance state.
	 */
	public static final String ARG_TYPE = "arg_type";
	
	public static final int TYPE_ALL = 0;
	public static final int TYPE_FAVORITE = 1;
	public static final int TYPE_FILTER = 2;
	
	@InjectView(R.id.jobsList) ListView jobsList;
	@InjectView(R.id.tV_empty_listview) TextView tV_empty_listview;
	@InjectView(R.id.searchBox) View v_searchBox;
	@InjectView(R.id.iV_search) ImageView iV_search;
	@InjectView(R.id.eT_search) EditText eT_search;
	@InjectView(R.id.iV_reset) ImageView iV_reset;
	
	private JobsAdapter jobsAdapter;
	
	private AlphaInAnimationAdapter jobsAnimationAdapter;
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// args must not be null, since getInt is called on it directly; a missing key falls back
		// to TYPE_ALL.
		mType = args.getInt(ARG_TYPE, TYPE_ALL);
		Log.d("Jobs", "selected: " + mType);
	}
	
	/**
	 * Returns true when the open search box was closed, so the caller can treat the back press as
	 * handled; returns false otherwise.
	 */
	public boolean onBackPressed(){
		boolean result = false;
		if (v_searchBox.getVisibility() == View.VISIBLE) {
			toggleSearchBox();
			result = true;
		}
		return result;
	}
	
	/**
	 * Number of sent requests still waiting for a callback; any value above zero keeps the refresh
	 * spinner on.
	 */
	private int remainingResponses = 0;
	
	private List<JobData> jobs;
	
	/**
	 * True while a page request with an offset is in flight, so that repeated scroll events send
	 * only one.
	 */
	private boolean loadingMoreJobs = false;
	
	/**
	 * True once a page came back shorter than 20 jobs; this hides the footer and stops loadMore.
	 */
	private boolean noMoreJobs;
	
	private View loadingFooter;
	
	/**
	 * True when the filter kind has no saved filter; it selects the hint shown on an empty list.
	 */
	private boolean noFilter = true;
	
	private int mType = TYPE_ALL;
	
	/**
	 * mSearchText is the normalised query sent with requests, or null for no search;
	 * mLastSearchText is the box text seen by the previous afterTextChanged.
	 */
	private String mSearchText = null;
	private String mLastSearchText = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		
		if (savedInstanceState != null){
			// A type restored from saved state wins over the one taken from the arguments.
			mType = savedInstanceState.getInt(ARG_TYPE);
		}
		
		View rootView = inflater.inflate(R.layout.fragment_jobs_list,
				container, false);	
		ButterKnife.inject(this, rootView);
		
		prepareAdapters();
		prepareListViewsForDynamicLoading(inflater);
		initSearchListener();
		
		// The footer stays hidden until a full first page shows there may be more jobs.
		setNoMoreJobs(true);
		
		return rootView;
	}
	
	private void prepareListViewsForDynamicLoading(LayoutInflater inflater){
		
		setEmptyText();
		
		loadingFooter = inflater.inflate(R.layout.footer_loading, null, false);
		
		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//Nothing to do
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {	
				// Example: first visible 10, 6 visible, 20 items in total gives 16 >= 16, so the
				// next page is requested four rows before the end.
				final int lastInScreen = firstVisibleItem + visibleItemCount;
				
				if (lastInScreen >= totalItemCount - 4) {
					JobsFragment.this.loadMore();
				}		
			}
		};
		
		jobsList.setOnScrollListener(onScrollListener);
	    jobsList.addFooterView(loadingFooter);	    
	}
	
	private void setFooterViewVisibility(View footerView, boolean visible){
		// The footer may not have been inflated yet, so a null footer is simply skipped.
		if (footerView != null)
			footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	private void prepareAdapters(){
		prepareJobsAdapter();
        setAdapterAccordingToJobsType();
	}

	private void prepareJobsAdapter() {
		jobs = new ArrayList<JobData>();
		jobsAdapter = new JobsAdapter(getActivity(),this, jobs);
		
		// The animation adapter wraps the jobs adapter and must be given the list it animates.
		jobsAnimationAdapter = new AlphaInAnimationAdapter(jobsAdapter);
		jobsAnimationAdapter.setAbsListView(jobsList);
	}
	
	private void setAdapterAccordingToJobsType() {
			setEmptyText();
			// The list shows the animated wrapper, not jobsAdapter itself.
			jobsList.setAdapter(jobsAnimationAdapter);
			setFooterViewVisibility();
	}
	
	private void initSearchListener() {
		iV_search.setOnClickListener(this);
		iV_reset.setOnClickListener(this);
		eT_search.addTextChangedListener(this);
		eT_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean pressedEnter = false;
				
				// Only the keyboard's search action is consumed; any other action is left to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					pressedEnter = true;
				}
				
				return pressedEnter;
			}
		});
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			// A page shown before the activity is attached does nothing here; onResume will load
			// the jobs instead.
			if(mainActivity != null) {
				mainActivity.setHasSearchButton(true, this);
				updateJobs();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		initSwipeLayout();
		// Requests sent earlier may still be pending, so the spinner state is restored before a
		// fresh load adds one more.
		setRefreshing(remainingResponses > 0);
		updateJobs();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ARG_TYPE, mType);
	}
	
	@Override
	public void onListItemClick(JobData job, JOB_DETAIL_ACTION action) {
		if (action.equals(JOB_DETAIL_ACTION.A_DETAIL)) {
			Intent jobDetailIntent = new Intent(getActivity(), JobDetailActivity.class);
			jobDetailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			jobDetailIntent.putExtra("id", job.id);
			getActivity().startActivity(jobDetailIntent);
		}
		
		if(action.equals(JOB_DETAIL_ACTION.A_APPLY)) {
			((BaseJobsActivity)mainActivity).apply(job);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("CHOSEN_APPLY_BUTTON", "CHOSEN_APPLY_BUTTON_MAIN_SCREEN_LIST");
			params.put("CHOSEN_JOBS_DETAILS", job.id  +" " + job.title);

			Localytics.tagEvent("USER_APPLIED_JOB_OFFER", params);
		}
		
		if(action.equals(JOB_DETAIL_ACTION.A_SHARE)) {
			((BaseJobsActivity)mainActivity).shareAndMail(job);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("CHOSEN_SHARE_BUTTON", "CHOSEN_SHARE_BUTTON_MAIN_SCREEN_LIST");
			Localytics.tagEvent("USER_SHARED_JOB_OFFER", params);
		}
	}
	
	private void setNoFilter(boolean value){
		noFilter = value;
		setEmptyText();
	}

	public void setEmptyText() {
		// Runs only while the fragment is attached and its views are bound; any exception while
		// updating the text is swallowed.
		if (!isDetached() && !isRemoving() && getActivity()!=null && tV_empty_listview != null) {
			try {
				// For the filter kind with no saved filter, the hint asks the user to set one and
				// shows an icon; every other case shows the plain no-jobs text without an icon.
				if (noFilter && (mType == TYPE_FILTER)) {
					tV_empty_listview.setText(R.string.no_filter_text);
					tV_empty_listview.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.hlava_filter );
					tV_empty_listview.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.filter_icon_padding));
				} else {
					tV_empty_listview.setText(R.string.no_jobs_text);
					tV_empty_listview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				if (jobsAdapter.isEmpty()) {
					tV_empty_listview.setVisibility(View.VISIBLE);						
				} else {
					tV_empty_listview.setVisibility(View.GONE);						
				}

			} catch(Exception e) {

			}

		}
	}
	
	private void search() {
		// Trims the text, halves runs of spaces once, and turns the remaining spaces into '+'.
		// Example: "a    b" becomes "a  b" and then "a++b". Empty text is ignored, so the previous
		// search stays in force.
		String text = eT_search.getEditableText().toString().trim().replace("  ", " ").replace( " ", "+" );
		if (!text.isEmpty()) {
			mSearchText = text;
			updateJobs(); 
			jobsList.smoothScrollToPosition(0);
		}
	}
	
	/**
	 * Loads the first page. Each request adds one to the pending count, which its callback takes
	 * off again.
	 */
	public void updateJobs() {
		setNoFilter(true);
		increaseRemainingResponses();
		GetJobsRequest getJobsRequest;
		if (mType == TYPE_ALL)
			getJobsRequest = new GetJobsRequest();
		else if (mType == TYPE_FAVORITE)
			getJobsRequest = new GetFavouredJobsRequest();
		else {
			// For the filter kind only the filter is fetched here; onCallSuccessful sends the
			// filtered-jobs request once the filter is known.
			ACGC.instance(getActivity()).sendRequest(new GetFilterRequest(), this);
			return;
		}
		if (mSearchText != null)
			getJobsRequest.setSearchString(mSearchText);
		ACGC.instance(getActivity()).sendRequest(getJobsRequest, this);
	}
	
	/**
	 * The offset is the number of shown jobs, excluding headers. Example: 25 rows, 2 of them
	 * headers, gives a start position of 23. Any type other than all or favoured pages through
	 * filtered jobs.
	 */
	synchronized private  void loadMore() {
			if (loadingMoreJobs || noMoreJobs)
				return;
			
			// The offset is the number of jobs already shown. The footer and the search headers are not counted.
			int startPosition = jobsAdapter.getCount();
			for (int i = 0; i < jobsAdapter.getCount(); i++)
				if (jobsAdapter.getItemViewType(i) == JobsBaseAdapter.TYPE_HEADER)
					startPosition--;
	
			// Set before sending, so that scroll events arriving meanwhile return early.
			loadingMoreJobs = true;
			
			increaseRemainingResponses();
			
			GetJobsRequest getJobsRequest;
			if (mType == TYPE_ALL)
				getJobsRequest = new GetJobsRequest(startPosition);
			else if (mType == TYPE_FAVORITE)
				getJobsRequest = new GetFavouredJobsRequest(startPosition);
			else
				getJobsRequest = new GetFilteredJobsRequest(startPosition);
			if (mSearchText!=null)
				getJobsRequest.setSearchString(mSearchText);
			ACGC.instance(getActivity()).sendRequest(getJobsRequest, this);
	}
	
	@Override
	public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR error) {
		decreaseRemainingResponses();
		// A failed page request may be tried again by the next scroll.
		loadingMoreJobs = false;
		showNoConnectionDialog();
	}

	@Override
	public void onCallSuccessful(APICallResponse response) {
		decreaseRemainingResponses();
		
		if (response instanceof GetJobsResponse) {
			GetJobsResponse jobsResponse = ((GetJobsResponse)response);
			
			// Start position 0 is a first page and replaces the list. A page of exactly 20 jobs
			// leaves the footer visible; 12 jobs hide it.
			if (jobsResponse.getStartPosition() == 0) {
				jobs = jobsResponse.getResult();
				jobsAdapter.getJobsBaseAdapter().setJobs(jobs, mSearchText != null);
				if (jobsResponse.getResult() == null || jobsResponse.getResult().isEmpty() || jobsResponse.getResult().size() < 20)
					setNoMoreJobs(true);
				else
					setNoMoreJobs(false);
			} else if (loadingMoreJobs) {
					// A later page is appended only while a page load is marked as pending;
					// otherwise it is dropped.
					jobsAdapter.getJobsBaseAdapter().addJobs(jobsResponse.getResult());
				if (jobsResponse.getResult() == null || jobsResponse.getResult().isEmpty() || jobsResponse.getResult().size() < 20)
					setNoMoreJobs(true);
				}
			
			// Any jobs response ends the pending page load, whether it was a first page or a later
			// one.
			loadingMoreJobs = false;
		} else if (response instanceof GetFilterResponse) {			
			GetFilterResponse filterResponse = (GetFilterResponse) response;
			// A non-empty filter leads to a filtered-jobs request, counted before it is sent. An
			// empty filter clears the list and shows the filter hint.
			if (filterResponse.getResult() != null && !filterResponse.getResult().isEmpty()) {
				setNoFilter(false);
				increaseRemainingResponses();
				GetJobsRequest getJobsRequest = new GetFilteredJobsRequest();
				if (mSearchText != null)
					getJobsRequest.setSearchString(mSearchText);
				ACGC.instance(getActivity()).sendRequest(getJobsRequest, this);
			}
			else
			{
				setNoFilter(true);
				setNoMoreJobs(true);
				jobs = new ArrayList<JobData>();
				jobsAdapter.getJobsBaseAdapter().setJobs(jobs);
			}
		}
		
		setEmptyText();
		
	}
	
	private void setNoMoreJobs(boolean noMore){
		// The footer visibility always follows this flag, so the two cannot get out of step.
		noMoreJobs = noMore;
		setFooterViewVisibility();
	}
	private void setFooterViewVisibility(){
		setFooterViewVisibility(loadingFooter, !noMoreJobs);
	}
	
	@Override
	public void onCallFailed(APICallResponse response) {
		decreaseRemainingResponses();
		// A failed later page frees paging for a retry on the next scroll; a failed first page
		// leaves the flags as they were.
		if ( 
			response instanceof GetJobsResponse && 
			((GetJobsResponse)response).getStartPosition() != 0
		) {
			loadingMoreJobs = false;
		}
	}
	
	synchronized void increaseRemainingResponses() {
		addToRemainingResponses(1);
	}
	
	synchronized void decreaseRemainingResponses() {
		addToRemainingResponses(-1);
	}
	
	/**
	 * Synchronized, so the counter and the spinner change together. Each sent request is matched
	 * by exactly one decrease in the success, failure or communication error callback.
	 */
	synchronized void addToRemainingResponses(int value) {
		remainingResponses += value;
		setRefreshing(remainingResponses > 0);			
	}

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public void onRefresh() {
		// A swipe-to-refresh reloads the first page and keeps the current search.
		updateJobs();			
	}

	@Override
	public void onClick(View v) {
		// The action bar search button toggles the box; clearing the text with the reset icon goes
		// through afterTextChanged.
		if (v.getId() == R.id.ab_btn_search)
			toggleSearchBox();
		if (v.getId() == R.id.iV_search)
			search();
		if (v.getId() == R.id.iV_reset) {
			eT_search.setText("");
		}
			
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text only shows the reset icon. Text that becomes empty drops the search and
		// reloads once: "abc" to "" reloads, but "" to "" does not.
		String newText = s.toString();
		if (!newText.isEmpty())
			iV_reset.setVisibility(View.VISIBLE);
		else {
			if (!newText.equals(mLastSearchText)) {
				mSearchText = null;
				updateJobs();
			}
			iV_reset.setVisibility(View.GONE);
		}
		mLastSearchText = newText;
	}

	public void toggleSearchBox() {
		// Closing hides the keyboard and reloads only if a search was active. Opening drops any
		// stored search without reloading, so a new search starts fresh.
		if (v_searchBox.getVisibility() == View.VISIBLE) {
			v_searchBox.setVisibility(View.GONE);
			if (mSearchText != null) {
				mSearchText = null;
				updateJobs();
			}
			Util.hideKeyboard(getActivity());
		} else {
			v_searchBox.setVisibility(View.VISIBLE);
			mSearchText = null;
			eT_search.requestFocus();
			Util.showKeyboard(getActivity());
		}
		
	}
}
