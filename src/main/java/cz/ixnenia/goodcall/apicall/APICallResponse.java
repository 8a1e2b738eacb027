package cz.ixnenia.goodcall.apicall;

/**
 * Base of all responses. APICallTask fills in the URL, location, status code and success flag,
 * then hands the body to parseContent or parseErrorContent.
 */
public abstract class APICallResponse {

    private String url;
    private String location;
    private int statusCode;
    private boolean success;

    public abstract void parseContent(String content);

    public abstract void parseErrorContent(String content);

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "APICallResponse{" +
                "url='" + url + '\'' +
                ", location='" + location + '\'' +
                ", statusCode=" + statusCode +
                ", success=" + success +
                '}';
    }
}
