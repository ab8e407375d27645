/*
 * Holds a drawer item together with a Bundle. Both are set in the constructor and returned
 * unchanged by the getters, with no setters.
 */
package com.norvatra.bible.state;

import android.os.Bundle;

import com.norvatra.bible.activity.DrawerItem;

public class ActivityState {
    private DrawerItem activity;
    private Bundle bundle;

    public ActivityState(DrawerItem activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public DrawerItem getActivity() {
        return activity;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
