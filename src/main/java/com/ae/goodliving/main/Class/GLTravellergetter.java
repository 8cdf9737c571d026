package com.ae.goodliving.main.Class;

/**
 * Plain holder for one traveller competition entry: the same values as a gift of the week.
 */
public class GLTravellergetter extends GiftOfWeek {
}
