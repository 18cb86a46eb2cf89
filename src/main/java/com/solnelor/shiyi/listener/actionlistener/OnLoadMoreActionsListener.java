/*
 * Single callback requesting more actions, identified by an int index.
 */
package com.solnelor.shiyi.listener.actionlistener;

public interface OnLoadMoreActionsListener {

    void onLoadMoreActions(int index);

}
