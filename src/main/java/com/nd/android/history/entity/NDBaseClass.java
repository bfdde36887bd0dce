/*
 * Fills a subclass's public fields by reflection, matching each field name to a column of an
 * Android Cursor or CppSqliteCursor, or to a JSON key. Subclasses declare their columns as public
 * fields with defaults, and null or empty source values leave those defaults in place. Each loader
 * converts by field type: double, int, long and boolean, with the raw string for anything else. A
 * reflection or parse error stops the loop and returns false, keeping the fields already set.
 */
package com.nd.android.history.entity;

import android.database.Cursor;

import com.nd.android.common.StrFun;
import com.nd.android.history.common.Const;
import com.nd.rj.common.encryptsqlite.CppSqliteCursor;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用反射，做了实体属性的数据库复制对象
 */
public class NDBaseClass {
	public Const.OPER_SOURCE Oper_Source = Const.OPER_SOURCE.USER_OPER; //操作源
	public boolean bDel;
	public boolean bUTF8;//数据源是否UTF8
	public boolean bSyn;//数据源是否需要同步

	/**
	 * 从Cursor加载数据，this必须拥有与数据库字段相同的属性名称
	 * @param cur 记录集
	 * @return
	 */
	public boolean LoadFormCursor(Cursor cur) {
		// Becomes true only after every field has been visited without a reflection exception.
		boolean breturn = false;

		try {
			// getFields lists public fields only, inherited ones such as bDel included, so private
			// serialVersionUID constants are never touched.
			Field[] fields = this.getClass().getFields();

			int ilen = fields.length;

			for (int i = 0; i < ilen; i++) {
				Class<?> atype = fields[i].getType();
				String aname = fields[i].getName();
				// A negative index means no column has this name, so the field keeps its value.
				int columnindex = cur.getColumnIndex(aname);

				if (columnindex >= 0) {
					String avalue = null;

					try {
						avalue = cur.getString(columnindex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (avalue != null
							&& (!avalue.equals("") && (!avalue.equals("null")))) {
						if (atype.equals(double.class)) {
							fields[i].setDouble(this,
									cur.getDouble(columnindex));
						} else if (atype.equals(int.class)) {
							fields[i].setInt(this, cur.getInt(columnindex));
						} else if (atype.equals(long.class)) {
							fields[i].setLong(this, cur.getLong(columnindex));						
						} else if (atype.equals(boolean.class)) {
							// 1 and 0 are checked first; anything else goes to parseBoolean, so
							// TRUE gives true while yes or 2 gives false.
							if(avalue.equals("1") || avalue.equals("0")){
								fields[i].setBoolean(this, avalue.equals("1"));
							} else {
								fields[i].setBoolean(this, Boolean.parseBoolean(avalue));
							}
						} else {
							// Any other type gets the raw string; for an enum or list field, set
							// throws IllegalArgumentException, caught below, ending the loop with
							// false.
							fields[i].set(this, avalue);
						}						
					}
				}
			}

			breturn = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return breturn;
	}

	/**
	 * 从Cursor加载数据，this必须拥有与数据库字段相同的属性名称
	 * @param cur 记录集
	 * @return
	 */
	public boolean LoadFormCursor(CppSqliteCursor cur) {
		boolean breturn = false;

		try {
			Field[] fields = this.getClass().getFields();
			int ilen = fields.length;

			for (int i = 0; i < ilen; i++) {
				Class<?> atype = fields[i].getType();
				String aname = fields[i].getName();
				int columnindex = cur.getColumnIndex(aname);

				if (columnindex >= 0) {
					String avalue = null;

					try {
						avalue = cur.getString(columnindex);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Unlike the Cursor overload, the text null is not skipped, so a String field
					// receives it literally.
					if (avalue != null && (!avalue.equals(""))) {
						if (atype.equals(double.class)) {
							fields[i].setDouble(this,
									cur.getDouble(columnindex));
						} else if (atype.equals(int.class)) {
							fields[i].setInt(this, cur.getInt(columnindex));
						} else if (atype.equals(long.class)) {
							fields[i].setLong(this, cur.getLong(columnindex));
						} else if (atype.equals(boolean.class)) {
							// The order is reversed from the Cursor overload: true or false in any
							// case is parsed first, then only 1 counts as true, so 0 or 2 gives
							// false.
							if(avalue.equalsIgnoreCase(Boolean.FALSE.toString()) || avalue.equalsIgnoreCase(Boolean.TRUE.toString())){
								fields[i].setBoolean(this, Boolean.parseBoolean(avalue));
							} else {
								fields[i].setBoolean(this, avalue.equals("1"));
							}
							
						} else {
							fields[i].set(this, avalue);
						}
					}
				}
			}
			
			breturn = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return breturn;
	}

	/**
	 * 从JSON加载数据，this必须拥有与数据库字段相同的属性名称
	 * @param sJson
	 * @return
	 */
	public boolean LoadFromJson(String sJson) {
		boolean breturn = false;

		try {
			// Malformed text throws here, returning false before any field is touched.
			JSONObject ajson = new JSONObject(sJson);
			breturn = LoadFormJson(ajson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return breturn;
	}

	/**
	 * 从JSON加载数据，this必须拥有与数据库字段相同的属性名称
	 * @param ajson
	 * @return
	 */
	public boolean LoadFormJson(JSONObject ajson) {
		boolean breturn = false;

		try {
			Field[] fields = getClass().getFields();

			int ilen = fields.length;

			for (int i = 0; i < ilen; i++) {
				Class<?> atype = fields[i].getType();
				String aname = fields[i].getName();

				if (ajson.has(aname)) {
					String avalue = ajson.getString(aname);

					if (avalue != null
							&& (!avalue.equals("null") && (!avalue.equals("")))) {
						if (atype.equals(double.class)) {
							fields[i].setDouble(this,
									StrFun.StringToDouble(avalue));
						} else if (atype.equals(int.class)) {
							// parseInt and parseLong throw on text such as 3.5; the generic
							// handler then returns false with earlier fields already set.
							fields[i].setInt(this, Integer.parseInt(avalue));
						} else if (atype.equals(long.class)) {
							fields[i].setLong(this, Long.parseLong(avalue));
						} else if (atype.equals(boolean.class)) {
							if(avalue.equalsIgnoreCase(Boolean.FALSE.toString()) || avalue.equalsIgnoreCase(Boolean.TRUE.toString())){
								fields[i].setBoolean(this, Boolean.parseBoolean(avalue));
							} else {
								fields[i].setBoolean(this, avalue.equals("1"));
							}
						} else if (!atype.equals(ArrayList.class)) {
							// 列表字段不从JSON字符串加载
							fields[i].set(this, avalue);
						}
					}
				}
			}

			breturn = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return breturn;
	}
}
