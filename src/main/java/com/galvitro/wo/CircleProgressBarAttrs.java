/*
 * Holds a styleable attribute array for a circular progress bar, along with the indexes used to
 * read entries from typed attributes.
 */
package com.galvitro.wo;

public final class CircleProgressBarAttrs {
    public static final int[] CircleProgressBar = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004
    };

    /**
     * Each constant is a position in CircleProgressBar; for example, CircleProgressBar_fill 1
     * picks the array's second entry.
     */
    public static final int CircleProgressBar_fill = 1;
    public static final int CircleProgressBar_max = 0;
    public static final int CircleProgressBar_Paint_Width = 2;
    public static final int CircleProgressBar_Paint_Color = 3;
    public static final int CircleProgressBar_Inside_Interval = 4;
    
}
