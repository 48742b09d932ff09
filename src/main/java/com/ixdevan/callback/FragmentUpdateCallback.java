/*
 * Contract for passing a page count to a refresh handler.
 */
package com.ixdevan.callback;

public interface FragmentUpdateCallback {
	void refreshUpdate(int pages);
}
