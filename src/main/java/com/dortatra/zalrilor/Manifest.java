/*
 * Exposes a package-scoped permission name as a compile-time string constant.
 */
package com.dortatra.zalrilor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE=
                "com.dortatra.zalrilor.permission.JPUSH_MESSAGE";
    }
}
