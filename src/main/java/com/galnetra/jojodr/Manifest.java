/*
 * Holds the push-message permission name as a constant for code to reference.
 */
package com.galnetra.jojodr;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE = "com.galnetra.jojodr.permission.C2D_MESSAGE";
    }
}
