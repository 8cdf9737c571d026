/*
 * Holds two custom permission names under the app package as string constants.
 */
package com.ae.goodliving.main;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ae.goodliving.main.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.ae.goodliving.main.permission.MAPS_RECEIVE";
    }
}
