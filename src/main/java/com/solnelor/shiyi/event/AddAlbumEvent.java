/*
 * Event with no fields or methods of its own beyond EventBase.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

public class AddAlbumEvent extends EventBase {

}
