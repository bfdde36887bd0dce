/*
 * Plain word and explanation pair without the reflection loaders.
 */
package com.nd.android.history.entity;

/**
 * 通用选项
 */
public class OptionInfo {
    public String sWord = "";
    public String sExplain = "";
}
