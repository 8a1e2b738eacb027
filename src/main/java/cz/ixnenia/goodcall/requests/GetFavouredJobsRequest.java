/*
 * The same paged job list query as GetJobsRequest, keeping its paging and search headers, plus a
 * Favoured: true header.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.entities.NameValuePair;

import java.util.List;

public class GetFavouredJobsRequest extends GetJobsRequest{

    public GetFavouredJobsRequest()
    {
        super();
    }

    public GetFavouredJobsRequest(int startPosition)
    {
        super(startPosition);
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        List<NameValuePair> list = super.getAdditionalHttpHeaders();

        // Appended after the parent's headers, which arrive in a fresh list on each call, so
        // adding to it is safe to repeat.
        list.add(new NameValuePair("Favoured", "true"));

        return list;
    }
}
