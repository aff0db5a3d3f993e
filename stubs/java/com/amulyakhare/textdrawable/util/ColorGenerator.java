/*
 * Small stand-in for the TextDrawable library's ColorGenerator
 * (com.amulyakhare:com.amulyakhare.textdrawable), written for this project. It has only the
 * members the app calls: ColorGenerator.MATERIAL.getColor(key).
 */
package com.amulyakhare.textdrawable.util;

/**
 * Picks a colour from a fixed palette by the key's hashCode, so the same key always gets the same
 * colour.
 */
public class ColorGenerator {

    /**
     * Mid-tone Material Design colours, dark enough for white text.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffef5350, // red 400
            0xffec407a, // pink 400
            0xffab47bc, // purple 400
            0xff7e57c2, // deep purple 400
            0xff5c6bc0, // indigo 400
            0xff42a5f5, // blue 400
            0xff039be5, // light blue 600
            0xff00acc1, // cyan 600
            0xff26a69a, // teal 400
            0xff43a047, // green 600
            0xff689f38, // light green 700
            0xfffb8c00, // orange 600
            0xffff7043, // deep orange 400
            0xff8d6e63, // brown 400
            0xff78909c  // blue grey 400
    });

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    /**
     * A null key gets the first colour.
     */
    public int getColor(Object key) {
        // A null key gets the first colour here; the library calls key.hashCode() directly and so
        // throws a NullPointerException.
        if (key == null) return colors[0];
        // Masking the sign bit keeps the index non-negative, even for Integer.MIN_VALUE.
        return colors[(key.hashCode() & 0x7fffffff) % colors.length];
    }
}
