/*
 * Plain title and URL pair, outside the reflection-loaded entities.
 */
package com.nd.android.history.entity;

/**
 * 活动
 */
public class SparkActivity {
    public String Title  = "";
    public String Url  = "";
}
