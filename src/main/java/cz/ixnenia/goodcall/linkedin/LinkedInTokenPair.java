/*
 * Holds an OAuth access token and its secret, as read by LinkedInPersonRetriever and
 * LinkedInSharer.
 */
package cz.ixnenia.goodcall.linkedin;

public class LinkedInTokenPair {

    public String access_token;
    public String access_secret;

    public LinkedInTokenPair(String access_token, String access_secret) {
        this.access_token = access_token;
        this.access_secret = access_secret;
    }

}
