package cz.ixnenia.goodcall.linkedin;

/**
 * Called on the main thread from onPostExecute, with exactly one method per task.
 */
public interface LinkedInRetrieverListener {
    /**
     * If request to LinkedIn API succeed and person information is retrieved
     * @param person LinkedIn person entity
     */
    void onLinkedInPersonSuccess(LinkedInPerson person);

    /**
     * If request to LinkedIn API failed
     */
    void onLinkedInPersonFailed();
}
