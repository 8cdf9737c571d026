package com.ae.goodliving.main.Class;

/**
 * Plain holder for one treasure competition entry: the same values as a gift of the week.
 */
public class GLTreasuregetter extends GiftOfWeek {
}
