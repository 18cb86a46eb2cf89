package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * A hot member of the discovery page ("member_list"). Nothing reads its fields yet.
 */
public class DiscountHotMemberBean extends BaseBean {
}
