/*
 * Shows the signed-in user's profile (name, picture, share counters and credits) and handles
 * logout, account deletion and navigation to quests and the shop. onCreateView binds the views and
 * draws the user cached in DataHolder, and every onResume asks the server for a fresh user with
 * GetUsersMeRequest. Answers come back through the APICallListener callbacks, which update the
 * cache and redraw. Both confirm dialogs report back to onClick, and lastShownDialogReason tells
 * it which action the confirm button runs. Deleting an account switches ACGC to default
 * credentials, and the failure paths switch back to the user's own.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.UserData;
import cz.ixnenia.goodcall.requests.DeleteAccountRequest;
import cz.ixnenia.goodcall.requests.GetUsersMeRequest;
import cz.ixnenia.goodcall.requests.PutUserRequest;
import cz.ixnenia.goodcall.responses.DeleteAccountResponse;
import cz.ixnenia.goodcall.responses.GetUsersMeResponse;
import cz.ixnenia.goodcall.responses.PutUserResponse;
import cz.ixnenia.goodcall.utils.DialogHelper;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.utils.ScreenOpener;
import cz.ixnenia.goodcall.utils.UrlImageDownloader;
import cz.ixnenia.goodcall.utils.Util;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class ProfileFragment extends AbstractMainActivityFragment implements APICallListener, View.OnClickListener {

    @InjectView(R.id.tV_profile_name)
    TextViewBold realName;
    @InjectView(R.id.iV_profile_picture)
    ImageView profileImage;
    @InjectView(R.id.iV_hidden)
    ImageView iV_hidden;
    @InjectView(R.id.tV_profile_hired_count)
    TextViewRegular hiredCount;
    @InjectView(R.id.tV_profile_interviewed_count)
    TextViewRegular interviewedCount;
    @InjectView(R.id.tV_profile_applied_count)
    TextViewRegular appliedCount;
    @InjectView(R.id.tV_profile_share_count)
    TextViewRegular shareCount;
    @InjectView(R.id.tV_credits)
    TextView totalCredits;
    @InjectView(R.id.btn_redeem)
    Button btn_redeem;
    @InjectView(R.id.btn_quests)
    Button btn_quests;
    @InjectView(R.id.b_delete_account)
    Button btn_deleteAccount;

    /**
     * Counts taps on the hidden image; it goes back to 0 once the version dialog is shown.
     */
    private int levelClickCount;

    /**
     * Copied into the cached user's country when a PutUserResponse succeeds, and set to null after
     * both a success and a failure of that call.
     */
    private String selectedMarket = null;
    /**
     * Last user actually drawn; deleteAccount takes the id it sends from here.
     */
    private UserData userData = null;

    /**
     * Both confirm dialogs report the same confirm button id, so this records which one is open.
     */
    private enum DialogReason {
        LOG_OUT, DELETE_ACCOUNT
    }

    private DialogReason lastShownDialogReason = DialogReason.LOG_OUT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before the next two calls, which use the injected fields.
        ButterKnife.inject(this, rootView);

        setAboutAppClickListener();
        // Draws whatever user is already cached; the network refresh only starts in onResume.
        setProfileData();

        return rootView;
    }

    private void setAboutAppClickListener() {
        iV_hidden.setOnClickListener(this);
    }

    /**
     * Does nothing when no user is cached yet, leaving the views as the layout defines them.
     */
    private void setProfileData() {
        if (DataHolder.getInstance().getUser() != null) {
            setProfileData(DataHolder.getInstance().getUser());
        }
    }

    private void setProfileData(UserData data) {
        // Callbacks can arrive after the fragment has left its activity; drawing is skipped then
        // and userData keeps its old value.
        if (getActivity() != null && !isRemoving() && !isDetached()) {
            // The picture URL comes from preferences, not from data.
            new UrlImageDownloader(profileImage).execute(PrefsHelper.getProfilePic(getActivity()));
            realName.setText(data.fullName);
            shareCount.setText(Integer.toString(data.totalShares));
            interviewedCount.setText(Integer.toString(data.interviewedShares));
            // The applied counter shows viewedShares and the hired counter shows acceptedShares.
            appliedCount.setText(Integer.toString(data.viewedShares));
            hiredCount.setText(Integer.toString(data.acceptedShares));

            // Listeners are set again on every redraw; each call replaces the earlier listener on
            // that view.
            appliedCount.setOnClickListener(this);
            shareCount.setOnClickListener(this);
            interviewedCount.setOnClickListener(this);
            hiredCount.setOnClickListener(this);

            totalCredits.setText(Integer.toString(data.credits));

            btn_quests.setOnClickListener(this);
            btn_redeem.setOnClickListener(this);
            btn_deleteAccount.setOnClickListener(this);

            userData = data;
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.profile;
    }

    /**
     * The answer arrives in onCallSuccessful as a GetUsersMeResponse, or in the error callbacks.
     */
    private void updateProfile() {
        Log.d("Profile", "update");
        APICallRequest request = new GetUsersMeRequest();
        ACGC.instance(getActivity()).sendRequest(request, this);
    }

    /**
     * Hides both the loading and the working indicator, since either call may be the one that
     * failed. On a timeout, a PutUserRequest only shows a toast, while any other request,
     * DeleteAccountRequest included, is followed by a new profile fetch rather than a resend of
     * itself. Each further timeout of that fetch sends another one. Any other network error shows
     * the no-connection dialog.
     */
    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass,
                                         APICallResponseBundle.NETWORK_ERROR networkError) {
        hideLoading();
        hideWorking();
        // An account deletion ran with the default credentials; the user's own come back, for
        // every request.
        ACGC.instance(mainActivity).setCredentials();

        if (networkError == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            if (requestClass.equals(PutUserRequest.class)) {
                Toast.makeText(mainActivity, R.string.change_market_error, Toast.LENGTH_SHORT).show();
            } else {
                updateProfile();
            }
        } else {
            showNoConnectionDialog();
        }
    }

    /**
     * Each response type is tested in its own if, and a response matches at most one of them.
     */
    @Override
    public void onCallSuccessful(APICallResponse response) {
        if (response instanceof GetUsersMeResponse) {
            GetUsersMeResponse r = (GetUsersMeResponse) response;
            DataHolder.getInstance().setUser(r.getUser());
            // Redraws from DataHolder, so the screen shows exactly what was just cached.
            setProfileData();
        }

        if (response instanceof PutUserResponse) {
            hideLoading();
            // Switches back to the user's own credentials after the market change.
            ACGC.instance(getActivity()).setCredentials();

            UserData user = DataHolder.getInstance().getUser();
            // The cache may have been cleared in the meantime, for example by a logout; the method
            // then returns before selectedMarket is touched.
            if (user == null) {
                return;
            }

            user.country = selectedMarket;

            DataHolder.getInstance().setUser(user);
            setProfileData();
            selectedMarket = null;
        }

        if (response instanceof DeleteAccountResponse) {
            // Credentials are not restored here, because logout ends the session right after.
            hideWorking();
            logout();
        }
    }

    /**
     * Failures of other requests, such as the profile fetch, are ignored and the profile stays as
     * drawn.
     */
    @Override
    public void onCallFailed(APICallResponse response) {
        if (response instanceof PutUserResponse) {
            ACGC.instance(mainActivity).setCredentials();
            hideLoading();
            selectedMarket = null;
            Toast.makeText(mainActivity, R.string.change_market_error, Toast.LENGTH_SHORT).show();
        }

        if (response instanceof DeleteAccountResponse) {
            ACGC.instance(mainActivity).setCredentials();
            hideWorking();
            Toast.makeText(mainActivity, R.string.delete_account_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler serves this layout's views, the action bar logout button and the confirm button
     * of DialogHelper's dialogs, since this object is passed to them. The id checks are
     * independent ifs, and at most one of them matches.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iV_hidden) {
            levelClickCount++;
            // Example: taps one to six only count up; the seventh makes the count 7, which is
            // above 6, so the dialog shows and the count goes back to 0.
            if (levelClickCount > 6) {
                showAppVersionDialog();
                levelClickCount = 0;
            }
        }

        if (v.getId() == R.id.btn_quests) {
            mainActivity.openFragmentFromRight(new QuestsFragment());
        }

        if (v.getId() == R.id.btn_redeem) {
            mainActivity.openFragmentFromLeft(new EshopCategoriesFragment());
        }

        if (v.getId() == R.id.ab_btn_logout) {
            // The reason is stored before the dialog opens, so the confirm branch below knows
            // which action to take.
            lastShownDialogReason = DialogReason.LOG_OUT;
            DialogHelper.showConfirmApplyDialog(getActivity(), getString(R.string.confirm_logout), this);
        }

        // Runs the action recorded when the confirm dialog was opened: delete for the delete
        // button, and logout otherwise, LOG_OUT being the initial value.
        if (v.getId() == R.id.dialog_btn_confirm) {
            switch (lastShownDialogReason) {
                case DELETE_ACCOUNT:
                    deleteAccount();
                    break;
                case LOG_OUT:
                    logout();
                    break;
            }
        }

        if (v.getId() == R.id.tV_profile_hired_count) {
            DialogHelper.showInfoDialog(getActivity(), getString(R.string.hired_count), getString(R.string.hired_count_desc));
        }

        if (v.getId() == R.id.tV_profile_share_count) {
            DialogHelper.showInfoDialog(getActivity(), getString(R.string.share_count), getString(R.string.share_count_desc));
        }

        if (v.getId() == R.id.tV_profile_interviewed_count) {
            DialogHelper.showInfoDialog(getActivity(), getString(R.string.interviewed_count), getString(R.string.interviewed_count_desc));
        }

        if (v.getId() == R.id.tV_profile_applied_count) {
            DialogHelper.showInfoDialog(getActivity(), getString(R.string.applied_count), getString(R.string.applied_count_desc));
        }

        if (v.getId() == R.id.b_delete_account) {
            lastShownDialogReason = DialogReason.DELETE_ACCOUNT;
            DialogHelper.showConfirmApplyDialog(getActivity(), getString(R.string.confirm_delete_account), this);
        }
    }

    /**
     * Reads the version name and code from the package manager and adds a fixed API version text.
     * If the lookup fails, it prints the trace and shows nothing.
     */
    private void showAppVersionDialog() {
        PackageInfo packageInfo;

        try {
            packageInfo = getActivity().getApplication().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.app_version_name_text) + ": " + packageInfo.versionName + "\n" +
                getString(R.string.app_version_code_text) + ": " + packageInfo.versionCode + "\n" +
                getString(R.string.api_version_text) + ": 1.26");
        // The single button only dismisses the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Fetches the user each time the fragment comes to the front, then records the screen in
     * Localytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProfile();

        Localytics.openSession();
        Localytics.tagScreen("PROFILE");
        Localytics.upload();
    }

    /**
     * Clears both preference files, the Facebook session and the cached user before finishing. The
     * activity is finished last because every earlier step still needs it. It is mainActivity, which
     * stays set when an answer comes after the fragment has left its activity.
     */
    private void logout() {
        Util.clearPreferences(mainActivity.getSharedPreferences("linkedin", Context.MODE_PRIVATE));
        Util.clearPreferences(mainActivity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE));
        Util.clearFBSession();
        DataHolder.getInstance().setUser(null);
        mainActivity.sendLogout();
        ScreenOpener.openInitialSettingsActivityAndFinish(mainActivity);
    }

    /**
     * The default credentials go in before the request is sent; the failure and
     * communication-error callbacks put the user's own back.
     */
    private void deleteAccount() {
        showWorking();

        ACGC.instance(getActivity()).setDefaultCredentials();

        APICallRequest request = new DeleteAccountRequest(String.valueOf(userData.id));
        ACGC.instance(getActivity()).sendRequest(request, this);
    }
}
