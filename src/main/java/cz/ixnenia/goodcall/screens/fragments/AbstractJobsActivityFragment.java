/*
 * Base for fragments that show jobs; subclasses receive the clicked job together with the detail
 * action that the click asked for.
 */
package cz.ixnenia.goodcall.screens.fragments;

import cz.ixnenia.goodcall.entities.JobData;

public abstract class AbstractJobsActivityFragment extends AbstractMainActivityFragment {

    public enum JOB_DETAIL_ACTION {
        A_DETAIL, A_APPLY, A_SHARE, A_SHARE_VIA_MAIL
    }

    public abstract void onListItemClick(JobData jobData, JOB_DETAIL_ACTION jobDetailAction);
}
