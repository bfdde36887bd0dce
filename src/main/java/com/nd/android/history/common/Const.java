/*
 * Holds the enums shared by the screens and the data layer.
 */
package com.nd.android.history.common;

/**
 * 常量
 */
public class Const {
	public enum OPER_SOURCE { USER_OPER }

	/**
	 * downing while a book downloads, stoping to ask Fetch to stop at its next piece, and stop
	 * when idle.
	 */
	public enum DownState { stop, downing, stoping }

	/**
	 * The learn mode is saved as the ordinal, so the order stays.
	 */
	public enum LearnType { ByBrowse, ByRecall }
}
