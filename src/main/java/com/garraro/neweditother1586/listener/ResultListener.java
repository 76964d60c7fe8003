/*
 * Callback for one result; EditDiaryPopup passes the index of the chosen action.
 */
package com.garraro.neweditother1586.listener;

public interface ResultListener<T> {
	void result(T t);
}
