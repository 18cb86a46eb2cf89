package com.solnelor.shiyi.ui.account;

import com.solnelor.shiyi.base.fragment.BaseFragment;

/**
 * Base of the account screens' fragments; they are all hosted by AccountActivity.
 */
public abstract class AccountBaseFragment extends BaseFragment {

    /**
     * Throws ClassCastException if this fragment is attached to any activity other than
     * AccountActivity.
     */
    public AccountActivity getBaseActivity() {
        return (AccountActivity) baseActivity;
    }
}
