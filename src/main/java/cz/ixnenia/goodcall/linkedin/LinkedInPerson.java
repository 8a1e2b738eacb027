/*
 * Holds the id, full name, picture URL and email filled in by LinkedInResponsePersonParser.
 */
package cz.ixnenia.goodcall.linkedin;

public class LinkedInPerson {

    public String id;
    public String name;
    public String imageUrl;
    public String email;

}
