package cz.ixnenia.goodcall.linkedin;

/**
 * onLinkedInForbidden also fires when no tokens are set, without any request.
 */
public interface LinkedInSharerListener {

    /**
     * If request to LinkedIn API succeed and text post was sent
     * @param isSent
     */
    void onLinkedInShareResult(boolean isSent);

    /**
     * If LinkedIn API indicated Forbidden access
     */
    void onLinkedInForbidden();

}
