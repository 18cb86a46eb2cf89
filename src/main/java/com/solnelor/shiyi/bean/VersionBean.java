package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * The newest app version ("versions"[0]); nothing reads its fields yet.
 */
public class VersionBean extends BaseBean {
}
