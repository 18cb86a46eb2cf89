/*
 * Reports logout success, or failure with an error message; success carries no data.
 */
package com.solnelor.shiyi.listener;

public interface OnUserLogoutListener {
    void onLogoutSucceed();

    void onLogoutFailed(String error);
}
