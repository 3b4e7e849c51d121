/*
 * Holds three ints in public fields, set by the constructor and changeable by callers.
 */
package com.zallaro.group.model;

public class Triplet {
    public int first;
    public int second;
    public int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
