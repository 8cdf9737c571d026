package com.ae.goodliving.main.Class;

/**
 * One filter row: its display name and its type ("area", "category" or "cusin").
 */
public class FilterGetter{
	String name;
	String type;
	public String getname() {
		return name;
	}
	public void setname(String name) {
		this.name = name;
	}
	/**
	 * There is no getter for type; the value is only written.
	 */
	public void settype(String type) {
		this.type = type;
	}
}
