/*
 * Describes a paged GET on /jobs whose paging and optional full-text search travel as HTTP headers
 * rather than in the path. startPosition is also handed to the GetJobsResponse it creates, and the
 * subclasses add their own headers to the list built here.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.Const;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.NameValuePair;
import cz.ixnenia.goodcall.responses.GetJobsResponse;

import java.util.ArrayList;
import java.util.List;

public class GetJobsRequest extends APICallRequest {

    /**
     * Offset of the first job requested; it stays 0, the first page, when the no-argument
     * constructor is used.
     */
    protected int startPosition = 0;
    private String searchString = null;

    public GetJobsRequest()
    {
        super();
    }

    public GetJobsRequest(int startPosition)
    {
        super();
        this.startPosition = startPosition;
    }

    /**
     * Takes effect only if called before the headers are read; null leaves the search header out
     * entirely.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getHttpContentType() {
        return null;
    }

    @Override
    public String getLocation() {
        return "/jobs";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetJobsResponse(startPosition);
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        // E.g. startPosition 20 gives Start-position: 20, while the page size always comes from
        // Const.JOBS_NUMBER_ELEMENTS.
        list.add(new NameValuePair("Start-position", Integer.toString(startPosition)));
        list.add(new NameValuePair("Number-elements", Const.JOBS_NUMBER_ELEMENTS));

        if (searchString != null) {
            list.add(new NameValuePair("Fulltext-search", searchString));
        }

        return list;
    }
}
