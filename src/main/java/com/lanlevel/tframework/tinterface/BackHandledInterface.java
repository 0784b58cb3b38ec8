package com.lanlevel.tframework.tinterface;

import com.lanlevel.app.fragment.base.BackHandledFragment;

/**
 * Implemented by the activities that hand the back key to the fragment they show.
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
