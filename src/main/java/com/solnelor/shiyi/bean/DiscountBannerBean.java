package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * A banner of the discovery page ("banner"). Nothing reads its fields yet.
 */
public class DiscountBannerBean extends BaseBean {
}
