/*
 * Three star ratings as floats, so fractional values such as 4.5 are kept.
 */
package com.cybenex.carlife.model.orders;

/**
 * The three star ratings of an orders user.
 */
public class Rating {
    private float star1;
    private float star2;
    private float star3;

    public float getStar1() {
        return star1;
    }

    public float getStar2() {
        return star2;
    }

    public float getStar3() {
        return star3;
    }
}
