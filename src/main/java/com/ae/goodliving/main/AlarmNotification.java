/*
 * Declares an empty class with no fields or methods.
 */
package com.ae.goodliving.main;

public class AlarmNotification
{
}
