package cz.ixnenia.goodcall.entities;

/**
 * A name and a value, used for additional HTTP request headers.
 */
public class NameValuePair {

    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
