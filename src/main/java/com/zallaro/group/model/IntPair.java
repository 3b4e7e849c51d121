/*
 * Holds two ints in public fields that callers can read and change.
 */
package com.zallaro.group.model;

//int对象，包含两个int数据
public class IntPair {

	public int first;

	public int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

}
