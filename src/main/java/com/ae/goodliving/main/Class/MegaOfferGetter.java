package com.ae.goodliving.main.Class;

/**
 * Plain holder for one mega offer entry: the same values as a gift of the week.
 */
public class MegaOfferGetter extends GiftOfWeek {
}
