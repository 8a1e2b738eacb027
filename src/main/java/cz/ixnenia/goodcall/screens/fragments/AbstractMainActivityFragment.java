/*
 * Shared base for the main screens: it keeps the host activity, turns onResume and onPause into
 * the onFragmentOpen and onFragmentClose hooks, and holds a refresh flag that both the swipe
 * indicator and the activity title read. Subclasses call initSwipeLayout after their views are
 * bound, then startRefreshing and finishRefreshing around their requests. Each change of the flag
 * asks the activity to redraw the title, which subclasses compute from isRefreshing. Two blocking
 * progress dialogs are created lazily and reused.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;
import butterknife.Optional;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.BaseActivity;

public abstract class AbstractMainActivityFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected View rootView;
    /**
     * Set in onAttach by casting the host, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity mainActivity;

    @InjectView(R.id.sL_swipeLayout) @Optional
    SwipeRefreshLayout swipeLayout;

    public abstract int getTitleResId();

    private boolean isRefreshing = false;

    @Override
    public void onResume() {
        super.onResume();
        onFragmentOpen();
    }

    protected void onFragmentOpen(){

    }

    protected void initSwipeLayout(){
        if(swipeLayout != null){
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(R.color.green,R.color.blue,R.color.orange,R.color.yellow);
        }
    }

    protected void startRefreshing(){
        setRefreshing(true);
    }

    protected void finishRefreshing(){
        setRefreshing(false);
    }

    /**
     * The flag is stored before refreshTitle so that a title built from isRefreshing sees the new
     * value. Because refreshTitle needs mainActivity, onAttach must have run first. The indicator
     * change is posted to the view's queue and reads the field only when it runs, so after a quick
     * start and finish only the last value shows.
     */
    protected void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
        mainActivity.refreshTitle();
        if(swipeLayout != null) {
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(isRefreshing);
                }
            });
        }
    }

    protected boolean isRefreshing(){
        return isRefreshing;
    }

    public String getTitle(){
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (BaseActivity)activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentClose();
    }

    protected void onFragmentClose(){

    }

    public void showNoConnectionDialog(){
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showNoConnectionDialog();
        }
    }

    private ProgressDialog workingDialog;

    /**
     * The dialog is built once, non-cancelable, and reused on later calls; nothing happens while
     * the fragment is detached.
     */
    protected void showWorking() {
        if (!isDetached()) {
            if(workingDialog == null) {
                workingDialog = new ProgressDialog(getActivity());
                workingDialog.setMessage(getString(R.string.loading_please_wait));
                workingDialog.setCancelable(false);
            }
            workingDialog.show();
        }
    }

    protected void hideWorking() {
        if (workingDialog != null) {
            workingDialog.dismiss();
        }
    }

    private ProgressDialog loadingDialog;

    /**
     * Same pattern as showWorking but on a separate dialog, so hideWorking does not dismiss this
     * one and the two can be shown together.
     */
    protected void showLoading() {
        if (!isDetached()) {
            if(loadingDialog == null) {
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setMessage(getString(R.string.loading_please_wait));
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {

    }
}
