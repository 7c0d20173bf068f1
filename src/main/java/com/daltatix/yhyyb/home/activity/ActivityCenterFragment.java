/*
 * A WebViewFragment whose page address is rebuilt by NavigationHelper.buildBaseUrl each time
 * getUrl is asked for.
 */
package com.daltatix.yhyyb.home.activity;

import com.talratra.guang.support.cpl.web.WebViewFragment;

import unnamed.EventTracker;
import unnamed.NavigationHelper;

/** The "surprise task" tab: the activity-centre H5 page. */
public class ActivityCenterFragment extends WebViewFragment {

    public static ActivityCenterFragment newInstance() {
        return new ActivityCenterFragment();
    }

    @Override
    protected String getUrl() {
        return NavigationHelper.buildBaseUrl(requireContext());
    }

    /** Called when home switches to this tab from the tab with view id lastViewId. */
    public void onHomeTabSwitch(String lastViewId) {
        // A tab switch only sends the enter event with the previous tab's view id; unlike
        // MineFragment, the page is not reloaded.
        EventTracker.newEvent("enter")
                .putString("view", "view_surprise_task")
                .putString("from", lastViewId)
                .send();
    }
}
