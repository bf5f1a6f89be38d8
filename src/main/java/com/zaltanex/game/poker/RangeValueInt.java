/*
 * Holds an int within a min–max range that steps by one and clamps at both ends, so repeated
 * next() stops at max rather than wrapping.
 */
package com.zaltanex.game.poker;

public class RangeValueInt {
    private int curVal;
    private int maxVal;
    private int minVal;

    public RangeValueInt(int min, int max) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = this.minVal;
    }

    public RangeValueInt(int min, int max, int cur) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = cur;
    }

    /**
     * Like the three-argument constructor, this stores cur unclamped, so cur may lie outside the
     * new range until setValue, next or prev is called.
     */
    public void setAll(int min, int max, int cur) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = cur;
    }

    public void setRange(int min, int max) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = this.minVal;
    }

    final boolean isMin() {
        return getValue() == getMin();
    }

    final boolean isMax() {
        return getValue() == getMax();
    }

    /**
     * Clamps to the range: with range 0..4, setValue(7) stores 4 and setValue(-1) stores 0.
     */
    public void setValue(int v) {
        if (v < this.minVal) {
            v = this.minVal;
        }
        if (v > this.maxVal) {
            v = this.maxVal;
        }
        this.curVal = v;
    }

    public final void next() {
        setValue(this.curVal + 1);
    }

    public final void prev() {
        setValue(this.curVal - 1);
    }

    public int getValue() {
        return this.curVal;
    }

    public int getMin() {
        return this.minVal;
    }

    public int getMax() {
        return this.maxVal;
    }
}
