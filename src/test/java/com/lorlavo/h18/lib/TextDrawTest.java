/*
 * Tests Utils text helpers and the DrawText style object by measuring the painted area of a 450 by
 * 450 bitmap. It covers vertical placement from font metrics, stroked, limited, round and wrapped
 * text, paint setup from resources, and demo frames. It also checks how DrawText picks normal,
 * AOD, AOD-low and stroke paints and applies one-shot overrides, resizing and copies.
 */
package com.lorlavo.h18.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lorlavo.h18.MainActivity;
import com.lorlavo.h18.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Text drawing and DrawText: pixels are read back, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDrawTest {
    /**
     * Expected exact pixel values of the dark red, green and blue framework colours and of black,
     * matched by has().
     */
    private static final int RED = 0xFFCC0000, GREEN = 0xFF669900, BLUE = 0xFF0099CC, BLACK = Color.BLACK;
    private Bitmap out;
    private Canvas canvas;
    private Paint paint;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        out = Bitmap.createBitmap(450, 450, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(out);
        paint = Utils.createDefaultPaint(Typeface.DEFAULT_BOLD, Paint.Align.LEFT, android.R.color.holo_red_dark);
        Utils.setPaintTextSize(new Paint[] {paint}, R.dimen.design_fab_size_mini);
    }

    @After
    public void normalMode() {
        // isAod and the AOD-low flag are static DrawInt state read by DrawText, so both are
        // cleared for the next test.
        DrawInt.isAod = false;
        DrawInt.setAodLow(false);
    }

    /** Non-transparent bounds of the output: left, top, right, bottom (inclusive), or null. */
    private int[] bounds() {
        // Rows are scanned top to bottom, so the last row with ink is the bottom edge, and b[3]
        // needs no max.
        int[] b = null;
        for (int y = 0; y < out.getHeight(); y++)
            for (int x = 0; x < out.getWidth(); x++)
                if (Color.alpha(out.getPixel(x, y)) > 0) {
                    if (b == null) b = new int[] {x, y, x, y};
                    b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y); b[2] = Math.max(b[2], x); b[3] = y;
                }
        return b;
    }

    /**
     * Exact match only, so anti-aliased edges never count; a solid fill or stroke area is needed.
     */
    private boolean has(int color) {
        for (int y = 0; y < out.getHeight(); y++)
            for (int x = 0; x < out.getWidth(); x++)
                if (out.getPixel(x, y) == color) return true;
        return false;
    }

    /**
     * Clears the output, runs one draw and returns the lowest painted row.
     */
    private int bottomOf(Runnable draw) {
        out.eraseColor(0);
        draw.run();
        return bounds()[3];
    }

    @Test
    public void textIsPlacedByFontMetrics() {
        Paint.FontMetrics m = paint.getFontMetrics();
        // The bottom of H lies on the baseline, so each form is checked by its baseline, within
        // 1.5 pixels. textTop puts it at y minus ascent, descent and leading, textMiddle at y
        // minus half of top plus bottom, and textBottom at y minus bottom.
        assertEquals(100 - (m.ascent + m.descent + m.leading), bottomOf(() -> Utils.textTop(canvas, paint, "H", 10, 100)), 1.5f);
        assertEquals(100 - (m.top + m.bottom) / 2, bottomOf(() -> Utils.textMiddle(canvas, paint, "H", 10, 100)), 1.5f);
        assertEquals(100 - m.bottom, bottomOf(() -> Utils.textBottom(canvas, paint, "H", 10, 100)), 1.5f);
        assertEquals(-(m.top + m.bottom), Utils.getTextHeight(paint), 0f);
        assertTrue(Utils.getTextHeight(paint) > 0);
    }

    @Test
    public void textMiddleFormsAndStroke() {
        Paint stroke = new Paint(paint);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(6);
        stroke.setColor(BLUE);
        // The form with a second paint draws both the red fill and the blue 6-pixel stroke.
        Utils.textMiddle(canvas, paint, stroke, "H", 10, 100);
        assertTrue(has(RED) && has(BLUE));

        out.eraseColor(0);
        // The count limits how many characters are drawn: 1 of HHH ends within one H's width,
        // while 5 of HH draws both.
        Utils.textMiddle(canvas, paint, "HHH", 1, 10, 100);
        assertTrue(bounds()[2] < 10 + paint.measureText("H"));
        Utils.textMiddle(canvas, paint, "HH", 5, 10, 200);
        assertTrue(bounds()[2] > 10 + paint.measureText("H"));

        out.eraseColor(0);
        // The rectangle form centres text in (100, 100, 300, 200), so left plus right is about 400
        // and top plus bottom about 300. The paint is expected back at LEFT afterwards.
        paint.setTextAlign(Paint.Align.CENTER);
        Utils.textMiddle(canvas, paint, "H", new RectF(100, 100, 300, 200));
        assertSame(Paint.Align.LEFT, paint.getTextAlign());
        int[] b = bounds();
        assertEquals(400, b[0] + b[2], 4);
        assertEquals(300, b[1] + b[3], 4);
    }

    @Test
    public void textRoundAndWrap() {
        Utils.textRound(canvas, paint, "HH", 0, 225, 225, 180, 100);
        int[] b = bounds();
        assertTrue(b[1] < 225 && b[3] > 225);

        out.eraseColor(0);
        // Wrapping at width 150 keeps the ink left of x 160 and spreads HHHH HHHH over more than
        // 1.5 text heights.
        Utils.textWrap(canvas, paint, "HHHH HHHH", 10, 10, 150);
        b = bounds();
        assertTrue(b[2] < 160);
        assertTrue(b[3] - b[1] > 1.5f * Utils.getTextHeight(paint));
    }

    @Test
    public void paintsFromResourcesAndDemoFrame() {
        Paint p = Utils.createDefaultPaint(Paint.Style.STROKE, android.R.color.black);
        assertEquals(BLACK, p.getColor());
        assertTrue(p.isAntiAlias());
        assertEquals(Paint.Join.ROUND, paint.getStrokeJoin());
        assertEquals(Paint.Style.FILL, Utils.createDefaultPaint(null, Paint.Align.RIGHT, android.R.color.black).getStyle());

        Paint[] paints = {p, new Paint()};
        // Colours can be given by resource name or by ID, and an unknown name throws
        // Resources.NotFoundException.
        Utils.setPaintColor(paints, "design_default_color_primary");
        assertEquals(0xFF6200EE, paints[1].getColor());
        Utils.setPaintColor(paints, android.R.color.holo_green_dark);
        assertEquals(GREEN, paints[0].getColor());
        assertThrows(Resources.NotFoundException.class, () -> Utils.setPaintColor(paints, "no_such_colour"));
        Utils.setPaintTextSize(paints, 12f);
        // The stroke width from this dimension resource is 1 pixel at the test density. Every
        // setter applies to each paint in the array.
        Utils.setPaintStrokeWidth(paints, R.dimen.mtrl_btn_stroke_size);
        assertEquals(1f, paints[1].getStrokeWidth(), 0f);
        Utils.setPaintStrokeWidth(paints, 3f);
        Utils.setPaintBold(paints, true);
        Utils.setPaintAlign(paints, Paint.Align.CENTER);
        Utils.setLetterSpacing(paints, 0.5f);
        assertEquals(12f, paints[1].getTextSize(), 0f);
        assertEquals(3f, paints[1].getStrokeWidth(), 0f);
        assertTrue(paints[1].isFakeBoldText());
        assertSame(Paint.Align.CENTER, paints[1].getTextAlign());
        assertEquals(0.5f, paints[1].getLetterSpacing(), 0f);

        // The Rect form outlines in red with a transparent middle, the RectF form in the given
        // black, and the third form reaches (220, 200).
        Utils.demoFrame(canvas, new Rect(10, 10, 50, 50));
        Utils.demoFrame(canvas, new RectF(60, 10, 100, 50), BLACK);
        Utils.demoFrame(canvas, 200, 200, 20);
        assertEquals(255, Color.red(out.getPixel(10, 30)));
        assertEquals(0, Color.alpha(out.getPixel(30, 30)));
        assertEquals(0, out.getPixel(60, 30) & 0xFFFFFF);
        assertTrue(Color.alpha(out.getPixel(60, 30)) > 0);
        assertTrue(Color.alpha(out.getPixel(220, 200)) > 0);
    }

    /**
     * The style has red fill, green AOD fill, blue AOD-low fill and black stroke, with text size
     * and stroke width from dimension resources.
     */
    private Utils.DrawText style() {
        return new Utils.DrawText(Typeface.DEFAULT_BOLD, Paint.Align.LEFT, true, R.dimen.design_fab_size_mini,
                android.R.color.holo_red_dark, android.R.color.holo_green_dark, android.R.color.holo_blue_dark,
                android.R.color.black, R.dimen.abc_button_inset_vertical_material);
    }

    private void drawH(Utils.DrawText t) {
        out.eraseColor(0);
        t.draw(canvas, "H", 50, 100);
    }

    @Test
    public void drawTextPicksPaintByDisplayMode() {
        Utils.DrawText t = style();
        // The 40-pixel size and bold land on the fill, and the stroke is 6 wide. Without the
        // stroke flag, the stroke paint is null.
        assertTrue(t.fill.isFakeBoldText());
        assertEquals(40f, t.fill.getTextSize(), 0f);
        assertEquals(Paint.Style.STROKE, t.stroke.getStyle());
        assertEquals(6f, t.stroke.getStrokeWidth(), 0f);
        assertNull(new Utils.DrawText(null, Paint.Align.LEFT, false, R.dimen.design_fab_size_mini,
                android.R.color.black, android.R.color.black, android.R.color.black).stroke);

        // Normal mode draws fill plus stroke. AOD uses the AOD fill and adds the stroke only when
        // isAodStroke is set. AOD-low uses its own fill with no stroke, and getColor follows it.
        drawH(t);
        assertTrue(has(RED) && has(BLACK));
        DrawInt.isAod = true;
        drawH(t);
        assertTrue(has(GREEN) && !has(BLACK));
        assertSame(t.fillAod, t.getPaint());
        t.isAodStroke = true;
        drawH(t);
        assertTrue(has(BLACK));
        DrawInt.setAodLow(true);
        drawH(t);
        assertTrue(has(BLUE) && !has(BLACK));
        assertEquals(BLUE, t.getColor());
    }

    @Test
    public void overridesLastOneDraw() {
        Utils.DrawText t = style();
        // The overrides last one draw: the first H is magenta and ends above y 100, and the next
        // is red again and reaches below 100.
        t.overrideColor(Color.MAGENTA);
        t.overrideVertAlign(Utils.VERT_ALIGN.BOTTOM);
        drawH(t);
        assertTrue(has(Color.MAGENTA));
        assertTrue(bounds()[3] < 100);
        drawH(t);
        assertFalse(has(Color.MAGENTA));
        assertTrue(bounds()[3] > 100);
        assertTrue(has(RED));

        t.overrideTextSize(10f);
        t.overrideAlign(Paint.Align.RIGHT);
        drawH(t);
        // Size 10 right-aligned at x 50 keeps the ink within x 54 and under 20 pixels tall.
        assertTrue(bounds()[2] <= 54);
        assertTrue(bounds()[3] - bounds()[1] < 20);

        DrawInt.isAod = true;
        DrawInt.setAodLow(true);
        // In AOD-low mode the colour override has no effect.
        t.overrideColor(Color.MAGENTA);
        drawH(t);
        assertFalse(has(Color.MAGENTA));
    }

    @Test
    public void resizeAndCopy() {
        Utils.DrawText t = style();
        // resize scales from the original sizes: 0.5 gives 20 and a 3-pixel stroke, and 1 brings
        // 40 back.
        t.resize(0.5f);
        assertEquals(20f, t.fillLow.getTextSize(), 0f);
        assertEquals(3f, t.stroke.getStrokeWidth(), 0f);
        t.resize(1f);
        assertEquals(40f, t.fill.getTextSize(), 0f);

        // The copy owns new paints, so resizing it and changing its alignment leave the source
        // unchanged.
        Utils.DrawText copy = new Utils.DrawText(t);
        assertNotSame(t.fill, copy.fill);
        copy.resize(0.5f);
        copy.setTextAlign(Paint.Align.CENTER);
        assertEquals(40f, t.fill.getTextSize(), 0f);
        assertSame(Paint.Align.LEFT, t.stroke.getTextAlign());
        assertSame(Paint.Align.CENTER, copy.stroke.getTextAlign());
    }

    @Test
    public void drawNumbersCharsPathAndWrap() {
        Utils.DrawText t = style();
        t.draw(canvas, 7, 10, 50);
        t.draw(canvas, 1.5f, 10, 100);
        t.draw(canvas, 2.5d, 10, 150, false);
        assertTrue(has(RED));

        out.eraseColor(0);
        // The count limits HI to its first character.
        t.draw(canvas, "HI", 1, 10, 50);
        assertTrue(bounds()[2] < 10 + t.fill.measureText("H"));

        out.eraseColor(0);
        Path path = new Path();
        path.moveTo(10, 300);
        path.lineTo(400, 300);
        // Along a horizontal path at y 300, fill and stroke stay within 4 pixels below it and
        // within 50 above.
        t.draw(canvas, path, "HHH", 0, 0);
        int[] b = bounds();
        assertTrue(has(RED) && has(BLACK));
        assertTrue(b[3] <= 304 && b[1] > 250);

        out.eraseColor(0);
        t.drawWrap(canvas, "HHHH HHHH", 10, 10, 150);
        b = bounds();
        assertTrue(b[2] < 160 && b[3] - b[1] > 60);
    }
}
