/*
 * Holds the app's C2D_MESSAGE permission name, scoped to its package, as a string constant.
 */
package com.app.menuvendor;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.menuvendor.permission.C2D_MESSAGE";
    }
}
