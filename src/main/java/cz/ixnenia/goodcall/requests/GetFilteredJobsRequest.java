/*
 * The paged job list query of GetJobsRequest, keeping its paging and search headers and adding
 * Filter-jobs: mine and apiRevision: 2.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.entities.NameValuePair;

import java.util.List;

public class GetFilteredJobsRequest extends GetJobsRequest {

    public GetFilteredJobsRequest()
    {
        super();
    }

    public GetFilteredJobsRequest(int startPosition)
    {
        super(startPosition);
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        List<NameValuePair> list = super.getAdditionalHttpHeaders();

        // Added after the parent's headers, so these two always come last in the list.
        list.add(new NameValuePair("Filter-jobs", "mine"));
        list.add(new NameValuePair("apiRevision", "2"));

        return list;
    }
}
