/*
 * Two callbacks: one asks for a fresh shares count from the server, the other receives that count.
 */
package cz.ixnenia.goodcall.utils;

public interface SharesLeftListener {

    void updateSharesLeftFromServer();
    void setSharesLeft(int shares);

}
