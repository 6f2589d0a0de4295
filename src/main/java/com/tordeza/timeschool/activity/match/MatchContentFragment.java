/*
 * Hosts a MatchFragment in the match_content_fragment container and passes this fragment's own
 * hide and show state on to its child fragments.
 */
package com.tordeza.timeschool.activity.match;

import android.support.v4.app.Fragment;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;

import java.util.List;

public class MatchContentFragment extends BaseFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_match_content;
    }

    @Override
    public void init() {
        getChildFragmentManager().beginTransaction().replace(R.id.match_content_fragment, new MatchFragment()).commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        List<Fragment> list = getChildFragmentManager().getFragments();
        // Each child gets its own transaction; commit schedules it, so the hide or show takes
        // effect after this call returns rather than within it.
        for (Fragment fragment : list) {
            // replace leaves an empty (null) slot in support-fragment 25.3.1's list.
            if (fragment == null) continue;

            if (hidden) {
                getChildFragmentManager().beginTransaction().hide(fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(fragment).commit();

            }

        }
    }
}
