/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package com.zallaro.group.model;

public class Blank {
}
