/*
 * Each test launches the activity so that App.draw exists, then draws into a 450 by 450 bitmap.
 * The tests cover DrawInt geometry and flags, Utils bitmap transforms, rectangle helpers built on
 * DrawInt's scale and origin, sprite cells and sweep gradients. The static scale, origin and
 * display flags are reset after each test.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lorlavo.h18.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drawing geometry, bitmaps, rectangles and sprites: pixels are read back, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    private Bitmap out;
    private Canvas canvas;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A new ARGB bitmap starts fully transparent, so a pixel value of 0 means nothing was
        // drawn there.
        out = Bitmap.createBitmap(450, 450, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(out);
    }

    /**
     * scale, zeroXY and the round, burn-in and AOD-low flags are static, so each is returned to
     * its neutral value.
     */
    @After
    public void defaultGeometry() {
        DrawInt.scale = 1f;
        DrawInt.zeroXY = 0;
        DrawInt.setIsRound(false);
        DrawInt.setBurnIn(false);
        DrawInt.setAodLow(false);
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void drawIntGeometryAndFlags() {
        DrawInt draw = App.draw;
        // The draw area here is 450 pixels each way, so half the width is 225 and the centre is
        // (225, 225).
        assertEquals(225, draw.getPercentWidth(50));
        assertEquals(450, draw.getPercentHeight(100));
        assertEquals(225f, draw.getCenterX(), 0f);
        assertEquals(225f, draw.getCenterY(), 0f);

        DrawInt.scale = 2f;
        DrawInt.zeroXY = 10;
        // With scale 2 and origin 10, scaledPos maps 100 to 100*2+10 = 210. unScaledPos only
        // divides, giving 100/2 = 50. scaledPosInt turns 100.3 into 210.6, expected as 211.
        assertEquals(210f, DrawInt.scaledPos(100), 0f);
        assertEquals(50f, DrawInt.unScaledPos(100), 0f);
        assertEquals(211, DrawInt.scaledPosInt(100.3f));

        DrawInt.setIsRound(true);
        DrawInt.setBurnIn(true);
        DrawInt.setAodLow(true);
        assertTrue(draw.getRound() && draw.getBurnIn() && draw.getAodLow());
    }

    @Test
    public void centerImageBothForms() {
        // A 100 by 40 image centred on (225, 225) covers x 175 to 274 and y 205 to 244, so the
        // pixels just left of it and just below it stay empty.
        App.draw.centerImage(solid(100, 40, Color.RED), canvas, null, 225, 225);
        assertEquals(Color.RED, out.getPixel(175, 205));
        assertEquals(0, out.getPixel(174, 205));
        assertEquals(0, out.getPixel(175, 245));

        // Without a point, the image is expected centred horizontally from x 175 and placed at the
        // top edge.
        App.draw.centerImage(solid(100, 40, Color.BLUE), canvas, null);
        assertEquals(Color.BLUE, out.getPixel(175, 0));
        assertEquals(0, out.getPixel(275, 0));
    }

    @Test
    public void bitmapResizeGrayDarkContrast() {
        Bitmap big = solid(1001, 30, Color.RED);
        // Scaling a width of 1001 by 0.5 yields 500, and a height of 30 yields 15.
        Bitmap half = Utils.resizeBitmap(big, 0.5f, 4, 1);
        assertEquals(500, half.getWidth());
        assertEquals(15, half.getHeight());
        assertEquals(450, Utils.resizeBitmap(big, 1f).getWidth());
        // The form with false returns a width of 1002. An image already 40 wide comes back as the
        // very same object.
        assertEquals(1002, Utils.resizeBitmap(big, 1f, false).getWidth());
        Bitmap same = solid(40, 40, Color.RED);
        assertSame(same, Utils.resizeBitmap(same, 1f));

        int gray = Utils.grayBitmap(solid(2, 2, Color.RED)).getPixel(0, 0);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
        // Darkening white with factor 0 is expected to give 0xFF111111, while factor 1 leaves it
        // white.
        assertEquals(0xFF111111, Utils.darkBitmap(solid(2, 2, Color.WHITE), 0f).getPixel(0, 0));
        assertEquals(Color.WHITE, Utils.darkBitmap(solid(2, 2, Color.WHITE), 1f).getPixel(0, 0));
        // Contrast 1.2 with offset -25 turns grey 100 into 100*1.2-25 = 95 in each channel.
        assertEquals(Color.rgb(95, 95, 95), Utils.contrastBitmap(solid(2, 2, Color.rgb(100, 100, 100)), 1.2f, -25f).getPixel(0, 0));
    }

    @Test
    public void bitmapAddMaskAndDraw() {
        // The overlay lands at the top-left corner: its 2 by 2 blue covers (1, 1), while (3, 3)
        // keeps the red base.
        Bitmap added = Utils.addBitmap(solid(4, 4, Color.RED), solid(2, 2, Color.BLUE));
        assertEquals(4, added.getWidth());
        assertEquals(Color.BLUE, added.getPixel(1, 1));
        assertEquals(Color.RED, added.getPixel(3, 3));

        // Only the opaque mask pixel at (0, 0) keeps the green. Where the mask is transparent, the
        // result is transparent.
        Bitmap mask = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        mask.setPixel(0, 0, Color.BLACK);
        Bitmap masked = Utils.maskBitmap(solid(4, 4, Color.GREEN), mask);
        assertEquals(Color.GREEN, masked.getPixel(0, 0));
        assertEquals(0, masked.getPixel(1, 1));

        // Both forms accept a null bitmap and draw nothing.
        Utils.drawBitmap(canvas, null, 0, 0, null);
        Utils.drawBitmap(canvas, null, new Rect(0, 0, 1, 1), new RectF(0, 0, 9, 9), null);
        assertEquals(0, out.getPixel(0, 0));
        // A 1-pixel source stretched to a 9 by 9 destination fills (8, 8).
        Utils.drawBitmap(canvas, solid(1, 1, Color.RED), new Rect(0, 0, 1, 1), new Rect(0, 0, 9, 9), null);
        assertEquals(Color.RED, out.getPixel(8, 8));
    }

    @Test
    public void rectanglesFromScaledPositions() {
        DrawInt.scale = 2f;
        DrawInt.zeroXY = 10;
        // Source rectangles ignore scale and origin: (5, 6) with size 10 gives (5, 6, 15, 16).
        assertEquals(new Rect(5, 6, 15, 16), Utils.getSrcRect(5, 6, 10));
        assertEquals(new Rect(5, 6, 8, 10), Utils.getSrcRect(5, 6, 3, 4));
        // Destination helpers move the corner to v*2+10 (10 to 30, 20 to 50) but keep the size
        // unscaled.
        assertEquals(new Rect(30, 50, 40, 60), Utils.getDestRect(10, 20, 10));
        assertEquals(new RectF(30, 50, 40, 60), Utils.getDestRectF(10, 20, 10));
        assertEquals(new RectF(30, 50, 33, 54), Utils.getDestRectF(10, 20, 3, 4));
        assertEquals(new RectF(25, 40, 35, 50), Utils.getDestRectFicons(10, 20, 10));
        assertEquals(new RectF(28, 50, 33, 54), Utils.getDestRectFiconsX(10, 20, 5, 4));
        // The XY icon forms centre the size on the scaled point (30, 50). The float form uses 2.5
        // on each side, and the int form uses 2, giving 28 to 33.
        assertEquals(new RectF(27.5f, 47.5f, 32.5f, 52.5f), Utils.getDestRectFiconsXY(10f, 20f, 5));
        assertEquals(new Rect(28, 48, 33, 53), Utils.getDestRectFiconsXY(10, 20, 5));
        // getRectScaled maps every edge, so a 10-wide rect becomes 20 wide. Null gives an empty
        // rect at the origin (10, 10).
        assertEquals(new Rect(30, 50, 50, 70), Utils.getRectScaled(new Rect(10, 20, 20, 30)));
        assertEquals(new Rect(10, 10, 10, 10), Utils.getRectScaled(null));
        assertEquals(new RectF(10, 10, 10, 10), Utils.getRectFScaled(null));
        // rectByCenter(3, 3, 5) spans 3-2 to 3+2, while the float form uses half of 5 and spans
        // 0.5 to 5.5.
        assertEquals(new Rect(1, 1, 5, 5), Utils.rectByCenter(3, 3, 5));
        assertEquals(new RectF(0.5f, 0.5f, 5.5f, 5.5f), Utils.rectFByCenter(3, 3, 5));
        assertTrue(Utils.pointInRect(1, 1, new Rect(0, 0, 2, 2)));
        assertFalse(Utils.pointInRect(2.5f, 1f, new RectF(0, 0, 2, 2)));
        // The circle edge counts as inside: (3, 4) is exactly 5 from the centre, and (3, 4.1) is
        // just past it.
        assertTrue(Utils.pointInCircle(3, 4, 0, 0, 5));
        assertFalse(Utils.pointInCircle(3, 4.1f, 0, 0, 5));
    }

    @Test
    public void spriteCellIsDrawnCentredOnPoint() {
        Bitmap sprite = solid(100, 20, Color.RED);
        new Canvas(sprite).drawRect(33, 0, 66, 20, paint(Color.BLUE));
        // A 100-wide sprite split into 3 columns has 33-pixel cells, so column 1 spans x 33 to 66,
        // the part painted blue.
        assertEquals(new Rect(33, 0, 66, 20), Utils.getSpriteRect(sprite, 3, 1, 1, 0));

        // The cell is centred horizontally on x 100 (100-16 = 84 to 117) with its top at y 200,
        // and the destination rectangle is returned.
        RectF dst = Utils.drawSprite(canvas, sprite, null, 3, 1, 1, 0, 100, 200);
        assertEquals(new RectF(84, 200, 117, 220), dst);
        assertEquals(Color.BLUE, out.getPixel(84, 200));
        assertEquals(Color.BLUE, out.getPixel(116, 219));
        assertEquals(0, out.getPixel(117, 200));
    }

    @Test
    public void sweepGradientRotatesStart() {
        RectF r = new RectF(0, 0, 100, 100);
        int[] colors = {Color.RED, Color.BLUE};
        Paint p = new Paint();
        // With start angle 0, red sits just below the right edge's midpoint and the left side is
        // already far into blue. A start of 180 brings red to the left.
        p.setShader(Utils.getSweepGradient(r, colors, null, 0));
        canvas.drawRect(r, p);
        assertTrue(Color.red(out.getPixel(99, 51)) > 200);

        assertTrue(Color.red(out.getPixel(1, 49)) < 200);

        p.setShader(Utils.getSweepGradient(r, colors, null, 180));
        canvas.drawRect(r, p);
        assertTrue(Color.red(out.getPixel(1, 49)) > 200);
    }

    /**
     * One-colour paint, used to fill the sprite's middle cell.
     */
    static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }
}
