// Plain stand-in for AndEngine's org.andengine.util.adt.list.SmartList: an ArrayList with first/last helpers.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() {
	}

	public T getFirst() {
		return this.get(0);
	}

	public T getLast() {
		return this.get(this.size() - 1);
	}

	public T removeFirst() {
		return this.remove(0);
	}

}
