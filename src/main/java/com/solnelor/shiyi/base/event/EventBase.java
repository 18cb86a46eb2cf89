/*
 * A serializable event whose what field carries a state code; the no-argument constructor leaves
 * what at 0, which matches none of the constants.
 */
package com.solnelor.shiyi.base.event;

import java.io.Serializable;

public class EventBase implements Serializable {
	
	public static final int READY = -1;
	public static final int START = 1;
	public static final int FINISHED = 2;
	public static final int CANCELLED = 3;
	public static final int PROGRESS = 4;
	
	public int what;
	
	public EventBase() {
		
	}
	
	public EventBase(int what) {
		this.what = what;
	}
	
}
