/*
 * Supplies screen geometry and display-mode flags for drawing, plus helpers that map design
 * coordinates onto the actual canvas and center bitmaps. All geometry and flags are static, so
 * every instance and the static setters share one set of values.
 */
package com.lorlavo.h18.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawInt {
    protected static final int DEFAULT_WIDTH = 450;
    protected static final int DEFAULT_HEIGHT = 450;
    protected static boolean isRound;
    protected static boolean isBurnIn;
    protected static boolean isAodLow;
    protected static boolean isAod;
    protected static int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;
    /**
     * With the defaults this is 450/450 = 1.0; scaledPos multiplies design coordinates by it and
     * then adds the zeroXY offset.
     */
    protected static float scale = (float) width/DEFAULT_WIDTH;
    protected static float centerX = width/2.0f, centerY = height/2.0f;
    protected static int zeroXY;
    protected static boolean needAodInit;

    public int getWidth () { return width; }
    public int getHeight () { return height; }
    /**
     * Percent of the current size, truncated: with width 450, value 33 gives 148.5, returned as
     * 148.
     */
    public int getPercentWidth ( float value ) { return (int) (width/100f*value); }
    public int getPercentHeight ( float value ) { return (int) (height/100f*value); }

    public float getCenterX () { return centerX; }
    public float getCenterY () { return centerY; }

    public static float scaledPos ( float orig ) {
        return orig *scale+zeroXY;
    }
    public static float unScaledPos ( float pos ) {
        return (pos/scale);
    }
    public static int scaledPosInt ( float orig ) {
        // Rounds instead of truncating, so 10.6 becomes 11.
        return Math.round((orig *scale+zeroXY));
    }

    public boolean getRound () { return isRound; }
    public boolean getBurnIn () { return isBurnIn; }
    public boolean getAodLow () { return isAodLow; }
    public boolean getAod () {
        return isAod;
    }
    public static void setIsRound ( boolean value ) {
        isRound = value;
    }
    public static void setBurnIn ( boolean value ) {
        isBurnIn = value;
    }
    public static void setAodLow ( boolean value ) {
        isAodLow = value;
    }

    public void bg ( Canvas canvas ) {}
    public Rect getBgRect ( int num ) {
        return null;
    }
    public void centerImage ( Bitmap bitmap, Canvas canvas, Paint paint, float x, float y ) {
        // Offsets by half the bitmap size so its middle lands on (x, y): a 100-pixel-wide bitmap
        // at x 225 starts at 175.
        Utils.drawBitmap(canvas, bitmap, x-(bitmap.getWidth ()/2.0f),
                y-(bitmap.getHeight ()/2.0f), paint);
    }
    // Centered horizontally, aligned to the top edge
    public void centerImage ( Bitmap bitmap, Canvas canvas, Paint paint ) {
        Utils.drawBitmap(canvas, bitmap, centerX-(bitmap.getWidth ()/2.0f), 0.0f, paint);
    }
}
