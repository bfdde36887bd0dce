/*
 * Static state shared across screens, set by Loading and by MainPro.SelectDict.
 */
package com.nd.android.history.common;

import com.nd.android.history.entity.SparkActivity;

import java.util.ArrayList;

/**
 * 全局变量
 */
public class GlobalVar {
	/**
	 * Filled on Loading's worker thread before the menu opens.
	 */
	public static ArrayList<SparkActivity> SparkAcitvitys = new ArrayList<SparkActivity>(); //活动
	public static int CurrDictID; //当前学习的词典ID, 0 when none is chosen
}
