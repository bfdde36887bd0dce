/*
 * Describes a column of a named table with up to four value and description pairs, plus hide and
 * state fields, loaded by exact upper-case field name.
 */
package com.nd.android.history.entity;

/**
 * 字典表
 */
public class MoneyDict extends NDBaseClass {
    public String TABLE_NAME = "";
    public String COL_NAME  = "";
    public String COL_DESC  = "";//描述
    public String VAL1  = "";
    public String VAL1_DESC  = "";
    public String VAL2  = "";
    public String VAL2_DESC  = "";
    public String VAL3  = "";
    public String VAL3_DESC  = "";
    public String VAL4  = "";
    public String VAL4_DESC  = "";
    public String COMMON_TYPE  = "";
    public int IS_HIDE;//是否隐藏
    public String ISSYSTEM  = "";
    public String UPDATE_CHECK = "";
    public String STATE = "";
    /**
     * Keeps 1900-01-01 when the loaded value is null or empty.
     */
    public String STATE_DATE = "1900-01-01";
}
