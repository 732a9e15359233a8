package com.valrebex.adwork.easywork.device;

/**
 * Decides which end of taskQueue nextTask takes; LIFO serves the newest request first.
 */
public enum SortOrder {
	FIFO, // 先进先出
	LIFO; // 后进先出
}
