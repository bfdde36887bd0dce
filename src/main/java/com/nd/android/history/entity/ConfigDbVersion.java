/*
 * Stores a database version as number and text, with its edit date.
 */
package com.nd.android.history.entity;

/**
 * 记录数据库版本号
 */
public class ConfigDbVersion extends NDBaseClass {
    public int lVersion = 1; //版本号
    public String strVersion = "";
    public String dModDate = "1900-01-01";//编辑日期
}
