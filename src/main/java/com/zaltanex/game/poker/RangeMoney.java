/*
 * Holds a money amount within a min–max range and steps it up or down by an increment that grows
 * with the amount. Stepping past either bound wraps to the other bound instead of stopping.
 */
package com.zaltanex.game.poker;

public class RangeMoney {
    private long curVal;
    private long maxVal;
    private long minVal;

    public RangeMoney(long min, long max) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = this.minVal;
    }

    public RangeMoney(long min, long max, long cur) {
        this.minVal = min;
        this.maxVal = max;
        this.curVal = cur;
    }

    public void setRange(long min, long max) {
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
     * Out-of-range values wrap instead of clamping: below min becomes max, and above max becomes
     * min.
     */
    public void setValue(long v) {
        if (v < this.minVal) {
            v = this.maxVal;
        }
        if (v > this.maxVal) {
            v = this.minVal;
        }
        this.curVal = v;
    }

    public final void next() {
        setValue(this.curVal + getDeltaRise(this.curVal));
    }

    public final void prev() {
        setValue(this.curVal - getDeltaRise(this.curVal));
    }

    public long getValue() {
        return this.curVal;
    }

    public long getMin() {
        return this.minVal;
    }

    public long getMax() {
        return this.maxVal;
    }

    /**
     * Returns t/100, where t is the smallest power of ten of at least 100 that exceeds num. For
     * example, 50 gives 1, 350 gives 10 (t = 1000) and 1000 gives 100 (t = 10000).
     */
    public static long getDeltaRise(long num) {
        long t = 100;
        while (num / t > 0) {
            t *= 10;
        }
        if (num - t > 0) {
            return t / 10;
        }
        return t / 100;
    }
}
