package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * A member whose notices are wanted, kept in the preferences by id.
 */
public class LocMessageMemberInfoBean extends BaseBean {
}
