/*
 * Holds one shared instance of app-wide data: the quest list, shop categories, the current user,
 * the main activity and a pending notification action. The setters for quests, categories and user
 * store the value, then push it to the registered adapter or listener if one is present.
 * Registering an adapter or listener only stores it and sends nothing. Data set before
 * registration therefore reaches the adapter or listener only on a later setter call.
 */
package cz.ixnenia.goodcall.dataholders;

import android.app.Activity;

import cz.ixnenia.goodcall.adapters.EshopCategoryAdapter;
import cz.ixnenia.goodcall.adapters.QuestsAdapter;
import cz.ixnenia.goodcall.entities.EshopCategoryData;
import cz.ixnenia.goodcall.entities.QuestData;
import cz.ixnenia.goodcall.entities.UserData;
import cz.ixnenia.goodcall.utils.SharesLeftListener;

import java.util.ArrayList;
import java.util.List;

public class DataHolder {
    /**
     * Created on the first getInstance call and returned to every later caller, so all screens
     * read and write the same fields.
     */
    private static DataHolder instance;

    /**
     * Starts as an empty list, while eshopCategories stays null until setEshopCategories is first
     * called.
     */
    private List<QuestData> allAchievements = new ArrayList<>();
    private QuestsAdapter allQuestsAdapter;

    private List<EshopCategoryData> eshopCategories;
    private EshopCategoryAdapter eshopCategoriesAdapter;

    private UserData user;
    private String profileImageUrl;
    private SharesLeftListener sharesLeftListener;

    private Activity mainActivity;
    private String notificationAction;
    private String notificationActionData;

    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }

        return instance;
    }

    private DataHolder() {
    }

    /**
     * Only stores the adapter and does not hand it the quests already held, so it shows nothing
     * until the next setQuests call.
     */
    public void setQuestsAdapter(QuestsAdapter adapter) {
        allQuestsAdapter = adapter;
    }

    public void setQuests(List<QuestData> achievements) {
        allAchievements = achievements;
        notifyAllAchievementsAdapter();
    }

    private void notifyAllAchievementsAdapter() {
        if (allQuestsAdapter != null) {
            allQuestsAdapter.setAchievements(allAchievements);
        }
    }

    public void setEshopCategoriesAdapter(EshopCategoryAdapter adapter) {
        eshopCategoriesAdapter = adapter;
    }

    public void setEshopCategories(List<EshopCategoryData> categories) {
        this.eshopCategories = categories;
        notifyEshopCategoriesAdapter();
    }

    private void notifyEshopCategoriesAdapter() {
        if (eshopCategoriesAdapter != null) {
            eshopCategoriesAdapter.setCategories(eshopCategories);
        }
    }

    public void setUser(UserData user) {
        this.user = user;
        updateSharesLeft();
    }

    /**
     * Pushes user.sharesLeft only when both a listener and a user exist. If setUser ran before the
     * listener was registered, the count reaches the listener only when this method or setUser is
     * called again.
     */
    public void updateSharesLeft() {
        if (sharesLeftListener != null && user != null) {
            sharesLeftListener.setSharesLeft(user.sharesLeft);
        }
    }

    public void setSharesLeftListener(SharesLeftListener sharesLeftListener) {
        this.sharesLeftListener = sharesLeftListener;
    }

    public UserData getUser() {
        return user;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The pair works as one pending action. hasNotificationAction tests only the action, so the
     * data may be null while an action is pending. resetNotificationActionAndData clears both
     * values at once.
     */
    public void setNotificationActionAndData(String notificationAction, String notificationActionData) {
        this.notificationAction = notificationAction;
        this.notificationActionData = notificationActionData;
    }

    public boolean hasNotificationAction() {
        return notificationAction != null;
    }

    public String getNotificationAction() {
        return notificationAction;
    }

    public String getNotificationActionData() {
        return notificationActionData;
    }

    public void resetNotificationActionAndData() {
        setNotificationActionAndData(null,null);
    }

    /**
     * Asks the listener to fetch the count from the server; with no listener registered, nothing
     * happens.
     */
    public void requestSharesLeftUpdate() {
        if (sharesLeftListener != null) {
            sharesLeftListener.updateSharesLeftFromServer();
        }
    }
}
