/*
 * A single no-argument operation that an item runs, such as launching an app.
 */
package com.valrebex.adwork.easywork.model;

public interface Action {
	void perform();
}
