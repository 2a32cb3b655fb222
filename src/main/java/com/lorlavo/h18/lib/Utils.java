/*
 * Static helpers for an Android drawing layer. They cover clamping and ratio math, bitmap effects,
 * rectangle builders, text placement, Paint batch setters, and date, time, locale and resource
 * lookups. Each bitmap effect draws its source through a filtered Paint onto a new ARGB_8888
 * bitmap, and the rectangle builders map logical coordinates through DrawInt.scaledPos. The nested
 * DrawText class holds three fill Paints and an optional stroke Paint, and picks one from the
 * App.draw.getAod()/getAodLow() state. Its one-shot overrides are applied to copies of those
 * Paints and cleared by the next draw, so each override call must come before the draw it targets.
 * The static 24-hour flag and the two default formats are shared state that only
 * updateDateTimeFormat fills, and logging goes through LogD/LogE, gated by App.LOG_ON.
 */
package com.lorlavo.h18.lib;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorlavo.h18.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

	public final static String DATA_ERR = "?";
	public final static String TAG = "Utils";

	/**
	 * Starts true until updateDateTimeFormat reads the system setting. is24HourTime falls back to
	 * this flag only when Params.timeFormat is 0.
	 */
	private static boolean sys24HourTime = true;
	/**
	 * Both formats stay null until updateDateTimeFormat runs, so callers must run it before
	 * reading them.
	 */
	public static DateFormat defaultDateFormat = null;
	public static DateFormat defaultTimeFormat = null;

	/**
	 * The double is narrowed to float before clamping, so any precision beyond float is lost.
	 */
	public static float trimPos(double d, float max) {
		return trimPos((float)d, max);
	}

	/**
	 * Clamps into [0, max] and assumes max >= 0. With a negative max, any negative val gives 0 and
	 * any positive val gives max. NaN fails both comparisons and passes through unchanged.
	 */
	public static float trimPos(float val, float max) {
		return (val < 0 ? 0f : val > max ? max : val);
	}

	/**
	 * Gives val/max as a fraction, floored to a whole percent and capped at 1. Example: val 37,
	 * max 40 gives 92.5, floored to 92, so 0.92. A zero max with positive val gives Infinity,
	 * capped to 1.0. A 0/0 input stays NaN.
	 */
	public static float goalFloor(float val, float max) {
		return trimPos(Math.floor(val / max * 100f), 100f) / 100f;

	}

	/**
	 * Same as goalFloor but rounds up: 37 of 40 gives 93, so 0.93. Values above max still cap at
	 * 1.0.
	 */
	public static float goalCeil(float val, float max) {
		return trimPos(Math.ceil(val / max * 100f), 100f) / 100f;
	}

	/**
	 * Compares squared distances to avoid a square root, and a point exactly on the edge counts as
	 * inside. Example: centre (0,0), radius 5, point (3,4) gives 25 <= 25, which is true.
	 */
	public static boolean pointInCircle(float pointX, float pointY, float centerX, float centerY, float radius) {

		float dx = pointX - centerX;
		float dy = pointY - centerY;
		float distanceSquared = dx * dx + dy * dy;

		return distanceSquared <= (radius * radius);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left,
			float top, Paint paint) {
		// A null bitmap is skipped without drawing. Any exception from the canvas is logged
		// through LogE instead of being thrown to the caller.
		if (bitmap != null) {
			try {
				canvas.drawBitmap(bitmap, left, top, paint);
			} catch (Exception e) {
				Utils.LogE(TAG, e.getMessage());
			}
		}
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect src,
			RectF dst, Paint paint) {
		if (bitmap != null) {
			try {
				canvas.drawBitmap(bitmap, src, dst, paint);
			} catch (Exception e) {
				Utils.LogE(TAG, e.getMessage());
			}
		}
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect src,
			Rect dst, Paint paint) {
		if (bitmap != null) {
			try {
				canvas.drawBitmap(bitmap, src, dst, paint);
			} catch (Exception e) {
				Utils.LogE(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Scales each side, then rounds it down to a multiple of borderX or borderY. Example: width
	 * 100 at scale 1.3 gives 130, and with border 8 gives 16*8 = 128. A border of 0 throws
	 * ArithmeticException. When the size already matches, the same bitmap instance is returned,
	 * not a copy.
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, float scale, int borderX, int borderY) {

		int newWidth = Math.round(bmp.getWidth() * scale);
		int newHeight = Math.round(bmp.getHeight() * scale);

		newWidth = newWidth / borderX * borderX;
		newHeight = newHeight / borderY * borderY;

		// The String.format arguments are evaluated before LogD checks App.LOG_ON, so App.draw
		// must be non-null here even when logging is off.
		LogD(TAG, String.format("BMP NEW %d x %d | MAX %d x %d", newWidth, newHeight, App.draw.getWidth(), App.draw.getHeight()));

		if (bmp.getWidth() != newWidth || bmp.getHeight() != newHeight) {
			return Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
		}
		return bmp;
	}

	/**
	 * Rounds each scaled side up to an even number, then optionally caps it at App.draw's size.
	 * Example: width 201 at scale 0.5 rounds to 101, which becomes 102. The cap comes after the
	 * even rounding, so a capped side takes App.draw's size as it is, odd or not.
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, float scale, boolean limit) {

		int newWidth = Math.round(bmp.getWidth() * scale);
		int newHeight = Math.round(bmp.getHeight() * scale);

		if (newWidth % 2 != 0) newWidth++;
		if (newHeight % 2 != 0) newHeight++;

		if (limit){
			if (newWidth > App.draw.getWidth()) newWidth = App.draw.getWidth();
			if (newHeight > App.draw.getHeight()) newHeight = App.draw.getHeight();
		}

		if (bmp.getWidth() != newWidth || bmp.getHeight() != newHeight) {
			return Bitmap.createScaledBitmap(bmp, newWidth, newHeight,
					true);
		}
		return bmp;
	}

	public static Bitmap resizeBitmap(Bitmap bmp, float scale) {

		// Defaults to capping the result at App.draw's width and height.
		return resizeBitmap(bmp, scale, true);
	}

	public static Bitmap grayBitmap(Bitmap bmpOriginal) {
		Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		// Saturation 0 turns each pixel into a weighted gray while keeping alpha. The output is
		// ARGB_8888 whatever the source config.
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public static Bitmap darkBitmap(Bitmap bmpOriginal,float value){
		Bitmap bmpDark = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmpDark);

		// value is the blend fraction. 0 picks the darkest multiplier; 1 picks white, which
		// multiplies each channel by 1 and leaves the image as it was. The add term is 0, and the
		// evaluator gets value unclamped.
		ArgbEvaluator evaluator = new ArgbEvaluator();

		Paint paint = new Paint();

		// multiply colour blends from near-black to white by value
		LightingColorFilter f = new LightingColorFilter((int) evaluator.evaluate(value,0xFF111111,0xFFFFFFFF),0);
		paint.setColorFilter(f);
		cv.drawBitmap(bmpOriginal, 0, 0, paint);

		return bmpDark;
	}

	public static Bitmap contrastBitmap(Bitmap bmpOriginal,float scale,float trans){
		Bitmap bmpContrast = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmpContrast);

		Paint paint = new Paint();

		// Each RGB channel becomes channel*scale + trans, clamped by the filter to 0..255, and
		// alpha passes through. Example: scale 1.2, trans -20 maps 100 to 100 and 200 to 220.
		ColorMatrix colorMatrix = new ColorMatrix(new float[] {
				scale, 0.000f, 0.000f, 0.000f, trans,
				0.000f, scale, 0.000f, 0.000f, trans,
				0.000f, 0.000f, scale, 0.000f, trans,
				0.000f, 0.000f, 0.000f, 1.000f, 0.000f
		});

		ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(f);
		cv.drawBitmap(bmpOriginal, 0, 0, paint);

		return bmpContrast;
	}

	public static Bitmap addBitmap(Bitmap bmp1, Bitmap bmp2) {
		// The output takes bmp1's size. bmp2 is drawn over it at the origin with the default
		// source-over blending, so any part of bmp2 beyond bmp1's edges is cropped.
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, 0, 0, null);

		return bmOverlay;
	}

	public static Bitmap maskBitmap(Bitmap srcBmp, Bitmap dstBmp) {
		Bitmap outBmp = Bitmap.createBitmap(dstBmp.getWidth(), dstBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the pixels already on the canvas (srcBmp) only where dstBmp is opaque,
		// weighted by dstBmp's alpha. srcBmp is therefore the Porter-Duff destination, and the
		// output takes dstBmp's size.
		Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		paint.setXfermode(xfermode);
		canvas.drawBitmap(srcBmp, 0, 0, null);
		canvas.drawBitmap(dstBmp, 0, 0, paint);
		paint.setXfermode(null);
		return outBmp;
	}

	/**
	 * Square of side r with its top-left corner at (x,y), in unscaled source-bitmap coordinates.
	 */
	public static Rect getSrcRect(int x, int y, int r) {
		return new Rect(x, y, x + r, y + r);
	}

	public static Rect getSrcRect(int x, int y, int w, int h) {
		return new Rect(x, y, x + w, y + h);
	}

	/**
	 * Only the corner passes through DrawInt.scaledPos; the side r is taken as output pixels and
	 * is not scaled. The casts truncate toward zero.
	 */
	public static Rect getDestRect(float x, float y, int r) {
		return new Rect((int) DrawInt.scaledPos(x), (int) DrawInt.scaledPos(y), (int) DrawInt.scaledPos(x) + r, (int) DrawInt.scaledPos(y) + r);
	}

	public static RectF getDestRectF(float x, float y, int r) {
		return new RectF(DrawInt.scaledPos(x), DrawInt.scaledPos(y), DrawInt.scaledPos(x) + r, DrawInt.scaledPos(y) + r);
	}

	public static RectF getDestRectF(float x, float y, int w, int h) {
		return new RectF(DrawInt.scaledPos(x), DrawInt.scaledPos(y), DrawInt.scaledPos(x) + w, DrawInt.scaledPos(y) + h);
	}

	/**
	 * Anchors the square by the midpoint of its bottom edge. Example: x maps to 100 with r 20,
	 * giving left 90, right 110, top y-20 and bottom y.
	 */
	public static RectF getDestRectFicons(float x, float y, int r) {
		return new RectF(DrawInt.scaledPos(x) - (r / 2f), DrawInt.scaledPos(y) - r, DrawInt.scaledPos(x) - (r / 2f) + r, DrawInt.scaledPos(y) - r + r);
	}

	/**
	 * Centred horizontally on x with its top at y. w/2 is integer division, so for w 21 the left
	 * edge is x-10 and the right edge is x+11.
	 */
	public static RectF getDestRectFiconsX(float x, float y, int w, int h) {
		return new RectF(DrawInt.scaledPos(x)-w/2, DrawInt.scaledPos(y), DrawInt.scaledPos(x)-w/2 + w, DrawInt.scaledPos(y) + h);
	}

	/**
	 * Square centred on (x,y) in both axes.
	 */
	public static RectF getDestRectFiconsXY(float x, float y, int r) {
		return new RectF(DrawInt.scaledPos(x) - (r / 2f), DrawInt.scaledPos(y) - (r / 2f), DrawInt.scaledPos(x) - (r / 2f) + r, DrawInt.scaledPos(y) - (r / 2f) + r);
	}

	/**
	 * Rounds only the left and top edges and then adds r, so the width and height stay exactly r
	 * despite rounding.
	 */
	public static Rect getDestRectFiconsXY(int x, int y, int r) {
		return new Rect(Math.round(DrawInt.scaledPos(x) - r/2f), Math.round(DrawInt.scaledPos(y) - r/2f), Math.round(DrawInt.scaledPos(x) - r/2f) + r, Math.round(DrawInt.scaledPos(y) - r/2f) + r);
	}

	/**
	 * Splits the sheet into w columns and h rows of equal cells and returns cell (x,y). Example: a
	 * 300x100 sheet with w 3, h 1 and x 2 gives Rect(200,0,300,100). Pixels left over by the
	 * integer division at the right or bottom are never covered.
	 */
	public static Rect getSpriteRect(Bitmap bmp, int w, int h, int x, int y) {
		int sizeX = bmp.getWidth() / w;
		int sizeY = bmp.getHeight() / h;

		return Utils.getSrcRect(x * sizeX, y * sizeY, sizeX, sizeY);
	}

	public static Rect getRectScaled(Rect rect){
		// A null rect gives an empty rect at the origin. Each edge is then scaled on its own and
		// truncated.
		if (rect == null) rect = new Rect(0,0,0,0);

		Rect newRect = new Rect();
		newRect.left = (int)DrawInt.scaledPos(rect.left);
		newRect.top = (int)DrawInt.scaledPos(rect.top);
		newRect.right = (int)DrawInt.scaledPos(rect.right);
		newRect.bottom = (int)DrawInt.scaledPos(rect.bottom);

		return newRect;
	}

	public static RectF getRectFScaled(Rect rect){
		if (rect == null) rect = new Rect(0,0,0,0);

		RectF newRect = new RectF();
		// Edges are truncated to int before being stored, so this RectF holds whole-pixel values.
		newRect.left = (int)DrawInt.scaledPos(rect.left);
		newRect.top = (int)DrawInt.scaledPos(rect.top);
		newRect.right = (int)DrawInt.scaledPos(rect.right);
		newRect.bottom = (int)DrawInt.scaledPos(rect.bottom);

		return newRect;
	}

	/**
	 * Draws the sprite cell at its source pixel size, centred horizontally on centerX with its top
	 * at centerY, and returns the destination rectangle it used.
	 */
	public static RectF drawSprite(Canvas canvas, Bitmap bmp, Paint paint, int w, int h, int idxX, int idxY, float centerX, float centerY){
		Rect srcRect = Utils.getSpriteRect(bmp, w, h, idxX, idxY);
		RectF dstRect = Utils.getDestRectFiconsX(centerX, centerY, srcRect.width(),srcRect.height());

		Utils.drawBitmap(canvas, bmp, srcRect, dstRect, paint);

		return dstRect;
	}

	public static SweepGradient getSweepGradient(RectF rectF, int[] colors, float[] pos, float angle){
		SweepGradient sweepGradient = new SweepGradient(rectF.centerX(), rectF.centerY(), colors, pos);
		// Rotating the local matrix about the rect centre moves the gradient's starting angle.
		// With angle 0, no matrix is set and the sweep starts along the positive x axis.
		if (angle != 0){
			Matrix gradientMatrix = new Matrix();
			gradientMatrix.preRotate(angle, rectF.centerX(), rectF.centerY());
			sweepGradient.setLocalMatrix(gradientMatrix);
		}

		return sweepGradient;
	}

	public static int getIntByIndex(String val, int idx) {
		// Reads one decimal digit at idx. Example: ("2719", 1) gives 7. A non-digit throws
		// NumberFormatException, and an idx out of range throws StringIndexOutOfBoundsException.
		return Integer.parseInt(String.valueOf(val.charAt(idx)));
	}

	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics m = paint.getFontMetrics();
		// top is negative and bottom positive, so this gives the absolute difference of their
		// sizes. Example: top -30, bottom 8 gives 22.
		return Math.abs(m.bottom + m.top);
	}

	public static void textBottom(Canvas canvas, Paint paint, String c, float x, float y){
		textBottom(canvas, paint, null, c, x, y);
	}

	public static void textBottom(Canvas canvas, Paint fill, Paint stroke, String c, float x, float y) {
		// Lifts the baseline by metrics.bottom so the lowest glyph extent sits on y. The stroke is
		// drawn first so the fill covers its inner half.
		float dy = y - fill.getFontMetrics().bottom;

		if (stroke != null) canvas.drawText(c, x, dy, stroke);
		canvas.drawText(c, x, dy, fill);
	}

	public static void textTop(Canvas canvas, Paint paint, String c, float x, float y) {
		textTop(canvas, paint, null, c, x, y);
	}

	public static void textTop(Canvas canvas, Paint fill, Paint stroke, String c, float x, float y) {
		Paint.FontMetrics m = fill.getFontMetrics();

		// ascent is negative, so subtracting ascent+descent+leading moves the baseline down.
		// Example: ascent -28, descent 7, leading 0 puts the baseline at y+21.
		float dy = y - (m.ascent + m.descent + m.leading);

		if (stroke != null) canvas.drawText(c, x, dy, stroke);
		canvas.drawText(c, x, dy, fill);
	}

	public static void textMiddle(Canvas canvas, Paint paint, String c, float x, float y) {
		textMiddle(canvas, paint, null, c, x, y);
	}

	public static void textMiddle(Canvas canvas, Paint fill, Paint stroke, String c, float x, float y) {
		Paint.FontMetrics m = fill.getFontMetrics();
		// Places the baseline so the midpoint of top and bottom lands on y. Example: top -30,
		// bottom 8 gives a midpoint of -11 and a baseline at y+11.
		float dy = y - ((m.top + m.bottom) / 2);

		if (stroke != null) canvas.drawText(c, x, dy, stroke);
		canvas.drawText(c, x, dy, fill);
	}

	public static void textMiddle(Canvas canvas, Paint paint, String c, int sign, float x, float y) {
		textMiddle(canvas, paint, null, c, sign, x, y);
	}

	public static void textMiddle(Canvas canvas, Paint fill, Paint stroke, String c, int sign, float x, float y) {
		Paint.FontMetrics m = fill.getFontMetrics();
		float dy = y - ((m.top + m.bottom) / 2);

		// sign is the number of leading characters drawn, capped at the string length. A negative
		// sign makes drawText throw IndexOutOfBoundsException.
		if (sign > c.length()) sign = c.length();

		if (stroke != null) canvas.drawText(c, 0, sign, x, dy, stroke);
		canvas.drawText(c, 0, sign, x, dy, fill);
	}

	public static void textMiddle(Canvas canvas, Paint paint, String c, RectF r) {
		textMiddle(canvas, paint, null, c, r);
	}

	public static void textMiddle(Canvas canvas, Paint fill, Paint stroke, String c, RectF r) {
		float rWidth = r.width();
		float rHeight = r.height();

		Rect bounds = new Rect();
		// Centres on the actual ink bounds from getTextBounds, not on the font metrics. Example:
		// rect width 100 with text width 40 gives dx 30, and height 50 with ink height 20 puts the
		// baseline 35 below the top.
		fill.getTextBounds(c, 0, c.length(), bounds);
		float dx = rWidth / 2f - bounds.width() / 2f;
		float dy = rHeight / 2f + bounds.height() / 2f;

		if (stroke != null) {
			// Sets LEFT alignment on the caller's own Paint objects, and the change stays after
			// this call.
			stroke.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(c, r.left + dx, r.top + dy, stroke);
		}

		fill.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(c, r.left + dx, r.top + dy, fill);
	}

	public static void textRound(Canvas canvas, Paint paint, String s, float ox, float x, float y, float margin, float r){
		textRound(canvas, paint, null, s, ox, x, y, margin, r);
	}

	public static void textRound(Canvas canvas, Paint fill, Paint stroke, String s, float ox, float x, float y, float margin, float r) {

		Paint.FontMetrics metrics = fill.getFontMetrics();

		float baseline = r;
		// Each character is drawn on a canvas rotated about (x,y) by ox + i*margin degrees.
		// Example: ox -20 and margin 10 put three characters at -20, -10 and 0. save/restore
		// around each character keeps the rotations from adding up.
		for (int i = 0; i < s.length(); i++) {
			canvas.save();

			canvas.rotate(ox + i * margin, x, y);
			// The baseline is the absolute y coordinate r in the rotated canvas. When margin > 0
			// it is pushed down by -(top+bottom) of the fill metrics.
			baseline = (margin > 0)?r - (metrics.top + metrics.bottom):r;

			if (stroke != null) canvas.drawText(String.valueOf(s.charAt(i)), x, baseline, stroke);
			canvas.drawText(String.valueOf(s.charAt(i)), x, baseline, fill);
			canvas.restore();
		}

	}

	public static void textWrap(Canvas canvas, Paint p, String s, float x, float y, int scaledWidth){
		// The TextPaint copy leaves the caller's Paint untouched. The layout wraps at scaledWidth
		// pixels, and after translate (x,y) is the top-left of the first line, not a baseline.
		TextPaint paint=new TextPaint(p);
		StaticLayout layout = new StaticLayout(s, paint, scaledWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		canvas.save();
		canvas.translate(x, y);
		layout.draw(canvas);
		canvas.restore();

	}

	public static void demoFrame(Canvas canvas, RectF r, int color){
		// Outline helpers draw a 1 px stroke with a new Paint on each call.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawRect(r, paint);
	}

	public static void demoFrame(Canvas canvas, Rect r, int color){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawRect(r, paint);
	}

	public static void demoFrame(Canvas canvas, float x, float y, float r, int color){
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawCircle(x, y, r, paint);
	}

	public static void demoFrame(Canvas canvas, RectF r){
		// The default colour is red at alpha 200.
		demoFrame(canvas, r, Color.argb(200, 255, 0, 0));
	}

	public static void demoFrame(Canvas canvas, Rect r){
		demoFrame(canvas, r, Color.argb(200, 255, 0, 0));
	}

	public static void demoFrame(Canvas canvas, float x, float y, float r){
		demoFrame(canvas, x, y, r, Color.argb(200, 255, 0, 0));
	}

	public static void logViewChilds(View v){
		// The cast throws ClassCastException for a non-ViewGroup view, while null only logs. The
		// walk is depth-first and logs a child's descendants before the child itself.
		ViewGroup vg = (ViewGroup)v;

		if (vg != null) {
			for (int i = 0; i < vg.getChildCount(); i++) {
				View v2 = vg.getChildAt(i);
				if (v2 instanceof ViewGroup) {
					logViewChilds(v2);
				}
				LogD(TAG, "ViewChild [" + i + "] " + v2.toString());
			}
		}
		else LogD(TAG, "ViewChild null");
	}

	public static Paint createDefaultPaint(Paint.Style style, int colorRes){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(style);
		// The colour is resolved through App.getContext(), so App must be set up before any Paint
		// is created.
		paint.setColor(ContextCompat.getColor(App.getContext(), colorRes));

		return paint;
	}

	public static Paint createDefaultPaint(Typeface font, Paint.Align align, Paint.Style style, int colorRes){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(font);
		paint.setStyle(style);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setTextAlign(align);
		// Stroke width 0 means a hairline. The round join takes effect once a stroke width is set.
		paint.setStrokeWidth(0);
		paint.setColor(ContextCompat.getColor(App.getContext(), colorRes));

		return paint;
	}

	public static Paint createDefaultPaint(Typeface font, Paint.Align align, int colorRes){
		return createDefaultPaint(font, align, Paint.Style.FILL, colorRes);
	}

	public static void setPaintBold(Paint[] paint, boolean isBold){
		// Each batch setter applies one value to every Paint in the array; an empty array does
		// nothing, and a null element throws NullPointerException.
		for (int i = 0; i < paint.length; i++) paint[i].setFakeBoldText(isBold);
	}

	public static void setPaintTextSize(Paint[] paint, float textSize){
		for (int i = 0; i < paint.length; i++) paint[i].setTextSize(textSize);
	}

	public static void setPaintTextSize(Paint[] paint, int textSizeRes){
		// getDimensionPixelSize rounds the dimension to whole pixels before it is applied.
		float textSize = App.getContext().getResources().getDimensionPixelSize(textSizeRes);
		for (int i = 0; i < paint.length; i++) paint[i].setTextSize(textSize);
	}

	public static void setPaintStrokeWidth(Paint[] paint, float width){
		for (int i = 0; i < paint.length; i++) paint[i].setStrokeWidth(width);
	}

	public static void setPaintStrokeWidth(Paint[] paint, int widthRes){
		float width = App.getContext().getResources().getDimensionPixelSize(widthRes);
		for (int i = 0; i < paint.length; i++) paint[i].setStrokeWidth(width);
	}

	public static void setPaintColor(Paint[] paint, String colorName){
		Context context = App.getContext();
		// The colour resource is found by name at runtime. An unknown name gives id 0, and
		// getColor then throws Resources.NotFoundException.
		int color = ContextCompat.getColor(context, context.getResources().getIdentifier(colorName, "color", context.getPackageName()));
		for (int i = 0; i < paint.length; i++) paint[i].setColor(color);
	}

	public static void setPaintColor(Paint[] paint, int colorRes){
		int color = ContextCompat.getColor(App.getContext(), colorRes);
		for (int i = 0; i < paint.length; i++) paint[i].setColor(color);
	}

	public static void setPaintAlign(Paint[] paint, Paint.Align align){
		for (int i = 0; i < paint.length; i++) paint[i].setTextAlign(align);
	}

	public static void setLetterSpacing(Paint[] paint, float spacing){
		for (int i = 0; i < paint.length; i++) paint[i].setLetterSpacing(spacing);
	}

	public static void updateDateTimeFormat(){
		Context context = App.getContext();
		// These values are snapshots. They change only when this method runs again, and the time
		// format must be non-null for the log line below.
		sys24HourTime = android.text.format.DateFormat.is24HourFormat(context);
		defaultDateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
		defaultTimeFormat = android.text.format.DateFormat.getTimeFormat(context);

		LogD(TAG, "sys24HourTime = " + sys24HourTime + "["+defaultTimeFormat.toString()+" / "+defaultDateFormat.toString()+"]");

	}

	/**
	 * type is a Calendar field constant such as Calendar.DATE, and a negative num subtracts. The
	 * arithmetic uses the default time zone, so adding a day keeps the wall-clock time.
	 */
	public static Date addToDate(Date date, int type, int num) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(type, num);
		return c.getTime();
	}

	public static long diffDate(Date date1, Date date2){
		// Absolute gap in milliseconds, so the order of the arguments does not matter.
		return Math.abs(date1.getTime() - date2.getTime());
	}
	
	public static String diffDateStr(Date date1, Date date2){
		long times = diffDate(date1, date2);
        // Takes off whole days, hours, minutes and seconds in turn and drops the leftover
        // milliseconds. Example: 90,061,500 ms gives "01 days 01:01:01". More than 99 days prints
        // more digits.
        long days = times / (24 * 60 * 60 * 1000);
        times -= days * 24 * 60 * 60 * 1000L;
        long hours = times / (60 * 60 * 1000);
        times -= hours * 60 * 60 * 1000L;
        long minutes = times / (60 * 1000);
        times -= minutes * 60 * 1000L;
        long seconds = times / 1000;
		
		return String.format("%02d days %02d:%02d:%02d", days, hours, minutes, seconds);
	}

	public static boolean is24HourTime(){
		// Params.timeFormat 0 follows the system flag, 2 forces 24-hour, and any other value gives
		// 12-hour.
		return Params.timeFormat.get() == 0?sys24HourTime:Params.timeFormat.get() == 2;
	}

	public static String getHourString(Calendar c, String hourFormat){
		// In 12-hour mode, HOUR 0 (noon or midnight) shows as 12. hourFormat must take one int,
		// for example "%02d" turns 7 into "07".
		int hour = is24HourTime()?c.get(Calendar.HOUR_OF_DAY):(c.get(Calendar.HOUR) == 0)? 12:c.get(Calendar.HOUR);

		return String.format(hourFormat, hour);
	}
	
	public static String getTimeShort(Date time){
        String timeStr = "-/-";
        // A null time gives "-/-". The pattern uses the default locale, and the marker is
        // shortened only where it renders as the letters AM/PM, for example "5:07 PM" becomes
        // "5:07 P".
        if (time != null) timeStr = (new SimpleDateFormat(is24HourTime()?"HH:mm":"h:mm a")).format(time.getTime()).replace("AM", "A").replace("PM", "P");
        
        return timeStr;
	}
	
	public static String getAmPmString1(Date date){
		// Uses a Calendar in the default time zone.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return getAmPmString1(c);
	}
	
	public static String getAmPmString2(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return getAmPmString2(c);
	}
	
	public static String getAmPmString1(Calendar c){
		return (c.get(Calendar.AM_PM) == Calendar.AM)?"A":"P";
	}

	public static String getAmPmString2(Calendar c){
		return (c.get(Calendar.AM_PM) == Calendar.AM)?"AM":"PM";
	}

	public static String AMPM(String s) {
		// Removes dots and commas, then upper-cases in the default locale, so "p.m." becomes "PM".
		// AMPM1 then shortens that to "P".
		return s.replaceAll("[.,]","").toUpperCase();
	}

	public static String AMPM1(String s) {
		return Utils.AMPM(s).replace("AM", "A").replace("PM", "P");
	}

	/**
	 * Counts non-overlapping matches, so "aaaa" with "aa" gives 2. Either argument null, or an
	 * empty str, gives 0.
	 */
	public static int strCnt(String content, String str) {
		int cnt = 0;
		// Rejecting an empty str matters because indexOf("") matches at the same index every time,
		// so the loop would never end.
		if (content != null && str != null && !str.isEmpty()) {
			int index = 0;
			while (index != -1) {
				index = content.indexOf(str, index);
				if (index != -1) {
					cnt++;
					// Skipping past the whole match keeps the counts non-overlapping and makes
					// sure the search always moves forward.
					index += str.length();
				}
			}
		}

		return cnt;
	}

	/**
	 * Returns -1 when nothing parses. A dot, or a comma turned into a dot, means thousands:
	 * "12.5k" becomes "12.5", which gives 12500. Plain digits parse as an int, so "8431 steps"
	 * gives 8431.
	 */
	public static int parseSteps(String s) {

		int steps = -1;

		try {
			// Only digits and separators are kept, so units and spaces drop out. A second
			// separator, as in "1.234.5", makes parsing throw, and the catch turns that into -1,
			// as it does for a null input or an int overflow.
			s = s.replaceAll("[^0-9.,]", "").replace(",",".");
			s = s.trim();

			if (s.indexOf(".") > -1) {
				steps = Math.round(Float.parseFloat(s) * 1000);
			} else if (s.length() > 0) {
				steps = Integer.parseInt(s);
			}
		} catch (Exception e) {
			LogE(TAG, "parseSteps " + e.getMessage());
		}

		return steps;

	}

	/**
	 * Tries "h:mma" first and then "H:mm", parsing the AM/PM text in the default locale. It
	 * returns null when both fail. Example: "6:45AM" gives today at 06:45.
	 */
	public static Date parseSunTime(String time) {

		Calendar cY = Calendar.getInstance();
		Calendar cTime = (Calendar)cY.clone();

		SimpleDateFormat sunTimeFormat12h = new SimpleDateFormat("h:mma");
		SimpleDateFormat sunTimeFormat24h = new SimpleDateFormat("H:mm");
		boolean isParsed = false;
		Date date = new Date();

		try {
			date = sunTimeFormat12h.parse(time);
			isParsed = true;
		} catch (ParseException e) {
		}
		if (isParsed == false) {
			try {
				date = sunTimeFormat24h.parse(time);
				isParsed = true;
			} catch (ParseException e) {
			}
		}

		if (isParsed){
			LogD(TAG, "SunTime " + time + " > " + cTime.getTime().toString());
			cTime.setTime(date);
			// Only year, month and date are replaced, so the parsed hour and minute stay while the
			// parser's default date is swapped for today's.
			cTime.set(cY.get(Calendar.YEAR), cY.get(Calendar.MONTH),
					cY.get(Calendar.DATE));

			return cTime.getTime();
		}else {
			LogD(TAG, "SunTime " + time + " > " + "ERROR");
			return null;
		}

	}

	/**
	 * Returns true when sunTime is later than midnight, or when midnight's hour-of-day is before
	 * 12. Otherwise it returns false; for example, midnight at 23:00 with an earlier sunTime gives
	 * false.
	 */
	public static boolean isSunRiseTime(Date sunTime, Date midnight){
		boolean result = true;

		Calendar c = Calendar.getInstance();
		c.setTime(midnight);

		if (sunTime.getTime() > midnight.getTime()){
			result = true;
		} else if (c.get(Calendar.HOUR_OF_DAY) < 12){
			result = true;
		} else result = false;

		return result;
	}

	public static String sunMoonTimeToString(Date time) {
		if (time != null) {
			// Times below 36,000,000 ms after the epoch, and null, are shown as "n/a". Other times
			// are formatted in 12- or 24-hour style as chosen by is24HourTime.
			if (time.getTime() >= 10*60*60*1000L)	return (new SimpleDateFormat(Utils.is24HourTime() ? "HH:mm" : "h:mm a")).format(time);
			else return "n/a";
		} else return "n/a";
	}

	public static boolean isOverHorizon(Date time, Date sunrise, Date sunset){
		long timeMs = time.getTime();
		long sunriseMs = sunrise.getTime();
		long sunsetMs = sunset.getTime();

		// Normally the test is inclusive between sunrise and sunset. When sunset is earlier than
		// sunrise, two windows apply: [sunrise-1 day, sunset] and [sunrise, sunset+1 day].
		// Example: sunrise 06:00 and sunset 05:00 on one day give true at 04:00, false at 05:30
		// and true at 07:00.
		if (sunsetMs < sunriseMs) {
			long sunriseBefore =  addToDate(sunrise, Calendar.DATE, -1).getTime();
			long sunsetAfter =  addToDate(sunset, Calendar.DATE, 1).getTime();
			return ((timeMs >= sunriseBefore && timeMs <= sunsetMs) || (timeMs >= sunriseMs && timeMs <= sunsetAfter));
		} else return (timeMs >= sunriseMs && timeMs <= sunsetMs);

	}

	public static String getResStr(Context c, Resources r, String name){
		// The string resource is found by name at runtime. An unknown name gives id 0, and
		// getString then throws Resources.NotFoundException.
		return r.getString(r.getIdentifier(name, "string", c.getPackageName()));
	}

	public static String getResStr(String name){
		Resources r = App.getContext().getResources();
		return r.getString(r.getIdentifier(name, "string", App.getContext().getPackageName()));
	}

	public static String getResStr(Context c, Resources r, int id){
		return r.getString(id);
	}

	public static String getResStr(int id){
		return App.getContext().getResources().getString(id);
	}

	public static void setViewText(TextView view, int id){
		// Any exception from setText, such as a null view or a bad resource id, is logged and not
		// rethrown.
		try {
			view.setText(id);
		} catch (Exception e) {
			LogE(TAG, "setText ("+id+") " + e.getMessage());
		}
	}

	public static void setViewText(TextView view, String text){
			try {
				view.setText(text);
			} catch (Exception e) {
				LogE(TAG, "setText ("+text+") " + e.getMessage());
			}
	}

	public static void setViewText(Button view, int id){
		try {
			view.setText(id);
		} catch (Exception e) {
			LogE(TAG, "setText ("+id+") " + e.getMessage());
		}
	}

	public static void setViewText(Button view, String text){
		try {
			view.setText(text);
		} catch (Exception e) {
			LogE(TAG, "setText ("+text+") " + e.getMessage());
		}
	}

	public static void setListViewHeight(ListView lv, ListAdapter la){
		// Uses no extra border.
		setListViewHeight(lv, la, 0);
	}

	/**
	 * Measures every item without constraints and sums their heights, the dividers between items
	 * and border. It then fixes the ListView to that height. Example: three 40 px rows with 2 px
	 * dividers and border 0 give 124.
	 */
	public static void setListViewHeight(ListView lv, ListAdapter la, int border) {

		if (lv != null && la != null){

			{
				try {

					int totalHeight = 0;

					for (int i = 0; i < la.getCount(); i++) {
						// A null convertView makes the adapter build a fresh view for each
						// measure, and measure(0,0) passes UNSPECIFIED in both directions.
						View listItem = la.getView(i, null, lv);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}

					ViewGroup.LayoutParams params = lv.getLayoutParams();
					// Math.max keeps an empty adapter from giving a divider count of -1; the
					// height is then just border.
					params.height = totalHeight + (lv.getDividerHeight() * Math.max(la.getCount() - 1, 0)) + border;
					lv.setLayoutParams(params);
					lv.requestLayout();

				} catch (Exception e) {
					LogE(TAG, "setListViewHeight: " + e.getMessage());
				}
			}

		}
	}

	public static void showToastUI(Activity activity, final Context context, final String message){
		try {
			// Posting to the UI thread lets this be called from other threads. Errors while
			// posting are logged at debug level; errors inside run happen later and are not caught
			// here.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
		} catch(Exception e){
			LogD(Utils.TAG, "Toast error: " + e.getMessage());
		}
	}

	public static boolean pointInRect(int x, int y, Rect r){
		return r.contains(x, y);
	}

	public static boolean pointInRect(float x, float y, RectF r){
		return r.contains(x, y);
	}

	public static Rect rectByCenter(int cX, int cY, int r){
		// r/2 is integer division, so an odd r gives a side of r-1. Example: r 5 gives 2 on each
		// side and a width of 4.
		return new Rect(cX - (r/2), cY - (r/2), cX + (r/2), cY + (r/2));
	}

	public static RectF rectFByCenter(float cX, float cY, float r){
		return new RectF(cX - (r/2f), cY - (r/2f), cX + (r/2f), cY + (r/2f));
	}

	public static boolean getIsConnect(Context c) {
		// Returns false when there is no active network. The platform requires the
		// ACCESS_NETWORK_STATE permission for this query.
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return (activeNetwork != null) && (activeNetwork.isConnected());
	}

	public static String hash256(String text) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.reset();

			// getBytes uses the platform default charset. The format width is twice the byte count
			// (64 for SHA-256), which restores the leading zeros BigInteger would drop, and the
			// hex is upper-case.
			byte[] hash = digest.digest(text.getBytes());
			String formatString = "%0" + hash.length * 2 + "X";

			result = String.format(formatString, new BigInteger(1, hash));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "NoAlg";
		}
		return result;
	}

	public static String toBase64(String text){
		String result;

		try{
			// Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline. Any
			// exception gives the literal "error".
			result = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
		} catch (Exception e){
			e.printStackTrace();
			result = "error";
		}

		return result;
	}

	public static String getTimeZoneName(ZoneId zone){
		// "zzzz" gives the full English zone name at the current instant, so the daylight and
		// standard names differ across the year.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("zzzz", Locale.ENGLISH);

		return ZonedDateTime.now(zone).format(formatter);
	}

	public static String getAbbr(String text) {
		StringBuilder abbreviation = new StringBuilder();
		// Takes the first letter of each whitespace-separated word. Empty text, or text with
		// leading whitespace, produces an empty word whose charAt(0) throws
		// StringIndexOutOfBoundsException.
		String[] words = text.split("\\s+");
		for (String word : words) {
			abbreviation.append(word.toUpperCase().charAt(0));
		}
		return abbreviation.toString();
	}

	public static String getTimeZoneAbbr(ZoneId zone) {
		// Abbreviates the long English name, for example "Central European Standard Time" gives
		// "CEST". Two results are mapped explicitly, and any other one-letter result becomes "".
		String result = getAbbr(Utils.getTimeZoneName(zone).toUpperCase(Locale.ENGLISH));
		if (result.equals("CUT")) result = "UTC";
		else if (result.equals("G")) result = "GMT";
		else if (result.length() < 2) result = "";

		return result;
	}

	public static String getTimeZoneAbbr(){
		return getTimeZoneAbbr(TimeZone.getDefault().toZoneId());
	}

	public static boolean isSundayFirst(){
		// Uses App.getLocale(), not the system default locale.
		return WeekFields.of(App.getLocale()).getFirstDayOfWeek() == DayOfWeek.SUNDAY;
	}

	public static int getISOweek(Calendar c){
		// Monday as first day with at least four days in week 1 gives ISO-8601 numbering. Only the
		// instant is copied, into the default time zone, and near year ends the week may belong to
		// the neighbouring year, which this number does not show.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setFirstDayOfWeek(Calendar.MONDAY);
		gc.setMinimalDaysInFirstWeek(4);
		gc.setTime(c.getTime());

		return gc.get(Calendar.WEEK_OF_YEAR);
	}

	public enum NAME_LONG {FULL, SHORT, ABC};
	/**
	 * Index 0 is Sunday, because 1 March 2020 was a Sunday. Through index 6 this gives Sunday to
	 * Saturday.
	 */
	public static String[] getDowNames(NAME_LONG nameLong){


		String[] name = new String[7];
		Calendar c = Calendar.getInstance();
		// Counts as unknown only when the app locale is not English and the unknown_lang string
		// resource is "Y".
		boolean isUnknownLocale = !App.getLocale().getLanguage().equals("en") &&
				App.getContext().getResources().getString(R.string.unknown_lang).equals("Y");

		SimpleDateFormat sdf;

		switch (nameLong){
			case FULL: sdf = new SimpleDateFormat("cccc"); break;
			case SHORT: sdf = new SimpleDateFormat("ccc"); break;
			case ABC: sdf = new SimpleDateFormat("c"); break;
			default: sdf = new SimpleDateFormat("cccc"); break;
		}

		// FULL always uses the formatter. SHORT and ABC do too for an unknown locale; otherwise
		// they read the dow_short_/dow_abc_ resources, with index 0 taken from the _1 entry.
		if (isUnknownLocale || nameLong == NAME_LONG.FULL) {
			// Seven consecutive days fill indexes 0 to 6. Dots are removed from each name, so
			// "Mon." becomes "Mon".
			c.set(2020, Calendar.MARCH, 1);
			name[0] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 2);
			name[1] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 3);
			name[2] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 4);
			name[3] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 5);
			name[4] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 6);
			name[5] = sdf.format(c.getTime()).replace(".", "");
			c.set(2020, Calendar.MARCH, 7);
			name[6] = sdf.format(c.getTime()).replace(".", "");
		} else 	{
			Resources r = App.getContext().getResources();

			name[0] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_1:R.string.dow_short_1).replace(".", "");
			name[1] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_2:R.string.dow_short_2).replace(".", "");
			name[2] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_3:R.string.dow_short_3).replace(".", "");
			name[3] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_4:R.string.dow_short_4).replace(".", "");
			name[4] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_5:R.string.dow_short_5).replace(".", "");
			name[5] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_6:R.string.dow_short_6).replace(".", "");
			name[6] = r.getString((nameLong == NAME_LONG.ABC)?R.string.dow_abc_7:R.string.dow_short_7).replace(".", "");
		}
		return name;
	}

	public static String[] getMonthNames(NAME_LONG nameLong){
		String[] name = new String[12];
		Calendar c = Calendar.getInstance();

		SimpleDateFormat sdf;
		switch (nameLong){
			case FULL: sdf = new SimpleDateFormat("LLLL"); break;
			case SHORT: sdf = new SimpleDateFormat("LLL"); break;
			case ABC: sdf = new SimpleDateFormat("L"); break;
			default: sdf = new SimpleDateFormat("LLLL"); break;
		}

		// Formats the second day of each month of one fixed year with the standalone month pattern
		// in the default locale, removing dots as above.
		c.set(2020, 0, 2); name[0] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 1, 2); name[1] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 2, 2); name[2] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 3, 2); name[3] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 4, 2); name[4] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 5, 2); name[5] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 6, 2); name[6] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 7, 2); name[7] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 8, 2); name[8] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 9, 2); name[9] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 10, 2); name[10] = sdf.format(c.getTime()).replace(".","");
		c.set(2020, 11, 2); name[11] = sdf.format(c.getTime()).replace(".","");

		return name;
	}

	public enum VERT_ALIGN {TOP, MIDDLE, BOTTOM}

	/**
	 * Text style with one fill Paint per display mode and an optional stroke. Its draw methods
	 * choose the Paint from App.draw's mode and apply any pending one-shot overrides to a copy.
	 */
	public static class DrawText{

		public static final String TAG = "DrawText";
		/**
		 * Sentinel for "no override". A real override value of -999 (colour, underline, size or
		 * spacing) cannot be told apart from none.
		 */
		public static final int NO_OVERRIDE = -999;

		/**
		 * fill is used normally, fillAod when App.draw.getAod() is true, and fillLow when
		 * getAodLow() is also true. stroke stays null unless init creates it.
		 */
		public Paint fill;
		public Paint fillAod;
		public Paint fillLow;
		public Paint stroke;

		public enum BOLD_OVERRIDE {NO, TRUE, FALSE}

		/**
		 * Each override is used for one draw only. processOverride or drawAlign resets it to null,
		 * NO or NO_OVERRIDE once applied.
		 */
		private Paint.Align overrideAlign = null;
		private VERT_ALIGN overrideVertAlign = null;
		private BOLD_OVERRIDE overrideBold = BOLD_OVERRIDE.NO;
		private int overrideUnderline = NO_OVERRIDE;
		private int overrideColor = NO_OVERRIDE;
		private float overrideTextSize = NO_OVERRIDE;
		private float overrideLetterSpacing = NO_OVERRIDE;

		/**
		 * Base sizes in pixels are kept so that resize scales from them and not from the Paints'
		 * current sizes.
		 */
		private int textSizeRes;
		private float textSizeFloat;
		private int strokeWidthRes;
		private float strokeWidthFloat;

		public boolean isBold = false;
		/**
		 * When true, the stroke is also drawn in aod mode, but never in the low aod mode.
		 */
		public boolean isAodStroke = false;

		public VERT_ALIGN vertAlign;

		public void setBold(boolean isBold){
			this.isBold = isBold;
			// The stroke is included only when it exists, so every setter handles a stroke-less
			// style.
			if (stroke != null) Utils.setPaintBold(new Paint[]{fill, fillAod, fillLow, stroke}, isBold);
			else Utils.setPaintBold(new Paint[]{fill, fillAod, fillLow}, isBold);
		}

		public void setTextSize(int textSizeRes){
			this.textSizeRes = textSizeRes;
			// Resolves the resource to pixels once, stores it for resize, and applies it to every
			// Paint.
			textSizeFloat = App.getContext().getResources().getDimensionPixelSize(textSizeRes);
			if (stroke != null) Utils.setPaintTextSize(new Paint[]{fill, fillAod, fillLow, stroke}, textSizeFloat);
			else Utils.setPaintTextSize(new Paint[]{fill, fillAod, fillLow}, textSizeFloat);
		}

		public void setStrokeWidth(int strokeWidthRes){

			// A negative id means no stroke width, stored as 0. Only the stroke Paint ever
			// receives the width.
			if (strokeWidthRes > -1){
				this.strokeWidthRes = strokeWidthRes;
				strokeWidthFloat = App.getContext().getResources().getDimensionPixelSize(strokeWidthRes);
			} else {
				this.strokeWidthRes = 0;
				strokeWidthFloat = 0;
			}

			if (stroke != null) Utils.setPaintStrokeWidth(new Paint[]{stroke}, strokeWidthFloat);
		}

		public void setTextAlign(Paint.Align align){
			if (stroke != null) Utils.setPaintAlign(new Paint[]{fill, fillAod, fillLow, stroke}, align);
			else Utils.setPaintAlign(new Paint[]{fill, fillAod, fillLow}, align);
		}

		public void setLetterSpacing(float spacing){
			if (stroke != null) Utils.setLetterSpacing(new Paint[]{fill, fillAod, fillLow, stroke}, spacing);
			else Utils.setLetterSpacing(new Paint[]{fill, fillAod, fillLow}, spacing);
		}

		public void init(Typeface font, Paint.Align align, VERT_ALIGN vertAlign, boolean isBold, int textSizeRes, int colorRes, int aodColorRes, int aodLowColorRes, int strokeColorRes, int strokeWidthRes, float letterSpacing){

			this.vertAlign = vertAlign;
			this.isBold = isBold;

			// fill is built first, and fillAod, fillLow and stroke are copied from it, so they
			// share its font, alignment, bold and spacing. Text size and stroke width are applied
			// last, to all of them.
			fill = Utils.createDefaultPaint(font, align, colorRes);

			fill.setFakeBoldText(this.isBold);
			fill.setLetterSpacing(letterSpacing);

			fillAod = new Paint(fill);
			Utils.setPaintColor(new Paint[]{fillAod}, aodColorRes);

			fillLow = new Paint(fill);
			Utils.setPaintColor(new Paint[]{fillLow}, aodLowColorRes);

			// The stroke is created only when both the colour and the width ids are 0 or more. It
			// is recoloured here and switched to STROKE style.
			if (strokeColorRes > -1 && strokeWidthRes > -1){
				stroke = new Paint(fill);
				stroke.setStyle(Paint.Style.STROKE);
				Utils.setPaintColor(new Paint[]{stroke}, strokeColorRes);
			} else {
				stroke = null;
				this.strokeWidthRes = 0;
				strokeWidthFloat = 0;
			}

			setTextSize(textSizeRes);
			setStrokeWidth(strokeWidthRes);
		}

		public DrawText(Typeface font, Paint.Align align, boolean isBold, int textSizeRes, int colorRes, int aodColorRes, int aodLowColorRes){
			// Passing -1 for the stroke colour and width builds a style without a stroke.
			init(font, align, VERT_ALIGN.MIDDLE, isBold, textSizeRes, colorRes, aodColorRes, aodLowColorRes, -1, -1, 0);
		}

		public DrawText(Typeface font, Paint.Align align, boolean isBold, int textSizeRes, int colorRes, int aodColorRes, int aodLowColorRes, float letterSpacing){
			init(font, align, VERT_ALIGN.MIDDLE, isBold, textSizeRes, colorRes, aodColorRes, aodLowColorRes, -1, -1, letterSpacing);
		}

		public DrawText(Typeface font, Paint.Align align, boolean isBold, int textSizeRes, int colorRes, int aodColorRes, int aodLowColorRes, int strokeColor, int strokeWidth){
			init(font, align, VERT_ALIGN.MIDDLE, isBold, textSizeRes, colorRes, aodColorRes, aodLowColorRes, strokeColor, strokeWidth, 0);
		}

		public DrawText(Typeface font, Paint.Align align, boolean isBold, int textSizeRes, int colorRes, int aodColorRes, int aodLowColorRes, int strokeColor, int strokeWidth, float letterSpacing){
			init(font, align, VERT_ALIGN.MIDDLE, isBold, textSizeRes, colorRes, aodColorRes, aodLowColorRes, strokeColor, strokeWidth, letterSpacing);
		}

		public DrawText(DrawText src){

			// Each Paint is copied, so later changes do not reach src. isBold, isAodStroke and any
			// pending overrides start at their defaults, not at src's values.
			fill = new Paint(src.fill);
			fillAod = new Paint(src.fillAod);
			fillLow = new Paint(src.fillLow);
			if (src.stroke != null) stroke = new Paint(src.stroke);
			this.vertAlign = src.vertAlign;

			textSizeRes = src.textSizeRes;
			textSizeFloat = src.textSizeFloat;

			strokeWidthRes = src.strokeWidthRes;
			strokeWidthFloat = src.strokeWidthFloat;
		}

		/**
		 * Scales from the stored base sizes, so calls do not compound. Example: resize(2) then
		 * resize(1) gives back the original size.
		 */
		public void resize(float sizeValue){
			if (stroke != null) {
				Utils.setPaintTextSize(new Paint[]{fill, fillAod, fillLow, stroke}, textSizeFloat * sizeValue);
				Utils.setPaintStrokeWidth(new Paint[]{stroke}, strokeWidthFloat * sizeValue);
			} else {
				Utils.setPaintTextSize(new Paint[]{fill, fillAod, fillLow}, textSizeFloat * sizeValue);
			}
		}

		public Paint getPaint(){
 			// Both flags set gives fillLow, aod alone gives fillAod, and otherwise fill.
 			return (App.draw.getAod() && App.draw.getAodLow())?fillLow:(App.draw.getAod()?fillAod:fill);
		}

		public void overrideAlign(Paint.Align alignValue){
			overrideAlign = alignValue;
		}

		public void overrideVertAlign(VERT_ALIGN alignValue){
			overrideVertAlign = alignValue;
		}

		public void overrideBold(boolean isBold){
			overrideBold = isBold? BOLD_OVERRIDE.TRUE:BOLD_OVERRIDE.FALSE;
		}

		public void overrideUnderline(int isUnderline){
			overrideUnderline = isUnderline;
		}

		public void overrideTextSize(float textSize){
			this.overrideTextSize = textSize;
		}

		public void overrideLetterSpacing(float spacing){
			this.overrideLetterSpacing = spacing;
		}

		public void overrideColor(int color){
			// Ignored in the low aod mode, so fillLow's colour cannot be overridden this way. The
			// stored colour waits for the next draw.
			if (App.draw.getAod() == false || (App.draw.getAod() && App.draw.getAodLow() == false)) this.overrideColor = color;
		}

		public void overrideColor(DrawText srcDrawText){
			// Copies the colour srcDrawText would use in the current mode.
			if (App.draw.getAod() && App.draw.getAodLow()) overrideColor(srcDrawText.fillLow.getColor());
			else if (App.draw.getAod()) overrideColor(srcDrawText.fillAod.getColor());
			else overrideColor(srcDrawText.fill.getColor());
		}

		/**
		 * Changes and returns the Paints it is given. Callers pass copies, so the stored Paints
		 * stay as they were. Each applied override is reset at once, so it affects exactly one
		 * draw.
		 */
		private Paint[] processOverride(Paint fillPaint, Paint strokePaint){
			Paint[] paints = new Paint[2];

			if (overrideColor != NO_OVERRIDE){
				// Only the fill takes the colour override; the stroke keeps its own colour.
				if (fillPaint != null) fillPaint.setColor(overrideColor);
				overrideColor = NO_OVERRIDE;
			}

			if (overrideAlign != null){
				if (fillPaint != null) fillPaint.setTextAlign(overrideAlign);
				if (strokePaint != null) strokePaint.setTextAlign(overrideAlign);
				overrideAlign = null;
			}

			if (overrideBold != BOLD_OVERRIDE.NO){
				if (fillPaint != null) fillPaint.setFakeBoldText(overrideBold == BOLD_OVERRIDE.TRUE);
				if (strokePaint != null) strokePaint.setFakeBoldText(overrideBold == BOLD_OVERRIDE.TRUE);
				overrideBold = BOLD_OVERRIDE.NO;
			}

			if (overrideUnderline != NO_OVERRIDE){
				// 1 turns underline on; any other value except the sentinel turns it off.
				if (fillPaint != null) fillPaint.setUnderlineText(overrideUnderline == 1);
				if (strokePaint != null) strokePaint.setUnderlineText(overrideUnderline == 1);
				overrideUnderline = NO_OVERRIDE;
			}

			if (overrideLetterSpacing != NO_OVERRIDE){
				if (fillPaint != null) fillPaint.setLetterSpacing(overrideLetterSpacing);
				if (strokePaint != null) strokePaint.setLetterSpacing(overrideLetterSpacing);
				overrideLetterSpacing = NO_OVERRIDE;
			}

			if (overrideTextSize != NO_OVERRIDE){
				// The size override is absolute and replaces any size set by resize for this one
				// draw.
				if (fillPaint != null) fillPaint.setTextSize(overrideTextSize);
				if (strokePaint != null) strokePaint.setTextSize(overrideTextSize);
				overrideTextSize = NO_OVERRIDE;
			}

			paints[0] = fillPaint;
			paints[1] = strokePaint;

			return paints;
		}

		public int getColor(){
			return (App.draw.getAod() && App.draw.getAodLow())?fillLow.getColor():(App.draw.getAod()?fillAod.getColor():fill.getColor());
		}

		private void drawAlign(Canvas canvas, Paint fillPaint, Paint strokePaint, String s, float x, float y, boolean scaledPos){
			// With scaledPos, logical coordinates pass through DrawInt.scaledPos; otherwise they
			// are used as canvas pixels.
			float _x = scaledPos?DrawInt.scaledPos(x):x;
			float _y = scaledPos?DrawInt.scaledPos(y):y;
			VERT_ALIGN _vertAlign = vertAlign;

			Paint[] paints = processOverride(new Paint(fillPaint), (strokePaint==null)?null:new Paint(strokePaint));
			Paint fillTmp = paints[0];
			Paint strokeTmp = paints[1];

			// The vertical override is used up here, not in processOverride, because it changes
			// which text helper runs, not a Paint.
			if (overrideVertAlign != null){
				_vertAlign = overrideVertAlign;
				overrideVertAlign = null;
			}

			// vertAlign must not be null here, because switching on a null enum throws
			// NullPointerException.
			switch (_vertAlign){
				case MIDDLE: Utils.textMiddle(canvas, fillTmp, strokeTmp, s, _x, _y); break;
				case TOP: Utils.textTop(canvas, fillTmp, strokeTmp, s, _x, _y); break;
				case BOTTOM: Utils.textBottom(canvas, fillTmp, strokeTmp, s, _x, _y); break;
			}
		}

		public void draw(Canvas canvas, String s, float x, float y){
			draw(canvas, s, x, y, true);
		}

		public void draw(Canvas canvas, String s, float x, float y, boolean scaledPos){
			// The low aod mode never draws the stroke. Plain aod draws it only when isAodStroke is
			// set, and the normal mode draws it whenever it exists.
			if (App.draw.getAod() && App.draw.getAodLow()) drawAlign(canvas, fillLow,null, s, x, y, scaledPos);
			else if (App.draw.getAod()) drawAlign(canvas, fillAod, (isAodStroke)?stroke:null, s, x, y, scaledPos);
			else drawAlign(canvas, fill, stroke, s, x, y, scaledPos);
		}

		public void draw(Canvas canvas, int v, float x, float y, boolean scaledPos){
			draw(canvas, String.valueOf(v), x, y, scaledPos);
		}

		public void draw(Canvas canvas, int v, float x, float y){
			draw(canvas, String.valueOf(v), x, y);
		}

		public void draw(Canvas canvas, float v, float x, float y, boolean scaledPos){
			// String.valueOf renders floats and doubles with a decimal part, for example 3 as
			// "3.0", so callers must format first for other output.
			draw(canvas, String.valueOf(v), x, y, scaledPos);
		}

		public void draw(Canvas canvas, float v, float x, float y){
			draw(canvas, String.valueOf(v), x, y);
		}

		public void draw(Canvas canvas, double v, float x, float y, boolean scaledPos){
			draw(canvas, String.valueOf(v), x, y, scaledPos);
		}

		public void draw(Canvas canvas, double v, float x, float y){
			draw(canvas, String.valueOf(v), x, y);
		}

		public void draw(Canvas canvas, String s, int i, float x, float y, boolean scaledPos){
			// Draws only the character at index i; an index out of range throws.
			draw(canvas, String.valueOf(s.charAt(i)), x, y, scaledPos);
		}

		public void draw(Canvas canvas, String s, int i, float x, float y){
			draw(canvas, String.valueOf(s.charAt(i)), x, y);
		}

		/**
		 * Chooses Paints the same way as draw, but the text follows the path. There is no vertical
		 * alignment and no scaledPos conversion, so hOffset and vOffset are in canvas pixels.
		 */
		public void draw(Canvas c, Path path, String text, float hOffset, float vOffset){

			Paint fillTmp = null;
			Paint strokeTmp = null;

			if (App.draw.getAod() && App.draw.getAodLow()){
				strokeTmp = null;
				fillTmp = fillLow;
			}	else if (App.draw.getAod() == false){
				strokeTmp = stroke;
				fillTmp = fill;
			} else {
				fillTmp = fillAod;
				strokeTmp = isAodStroke?stroke:null;
			}

			Paint[] paints = processOverride(new Paint(fillTmp), (strokeTmp==null)?null:new Paint(strokeTmp));
			fillTmp = paints[0];
			strokeTmp = paints[1];

			if (strokeTmp != null){
				if (App.draw.getAod() == false || (App.draw.getAod() && App.draw.getAodLow() == false && isAodStroke)) {
					c.drawTextOnPath(text, path, hOffset, vOffset, strokeTmp);
				}
			}

			c.drawTextOnPath(text, path, hOffset, vOffset, fillTmp);
		}

		public void drawWrap(Canvas c, String text, float x, float y, int width){
			drawWrap(c, text, x, y, width, true);
		}

		/**
		 * With scaledPos, the width is also scaled through DrawInt.scaledPosInt. y is the top of
		 * the wrapped block, not a baseline.
		 */
		public void drawWrap(Canvas c, String text, float x, float y, int width, boolean scaledPos){
			Paint fillTmp = null;
			Paint strokeTmp = null;

			if (scaledPos) x = DrawInt.scaledPos(x);
			if (scaledPos) y = DrawInt.scaledPos(y);
			if (scaledPos) width = DrawInt.scaledPosInt(width);

			if (App.draw.getAod() && App.draw.getAodLow()) {
				strokeTmp = null;
				fillTmp = fillLow;
			}	else if (App.draw.getAod() == false){
				strokeTmp = stroke;
				fillTmp = fill;
			} else {
				fillTmp = fillAod;
				strokeTmp = isAodStroke?stroke:null;
			}

			Paint[] paints = processOverride(new Paint(fillTmp), (strokeTmp==null)?null:new Paint(strokeTmp));
			fillTmp = paints[0];
			strokeTmp = paints[1];

			if (strokeTmp != null){
				if (App.draw.getAod() == false || (App.draw.getAod() && App.draw.getAodLow() == false && isAodStroke)) {
					// The stroke pass is drawn before the fill so the fill stays on top.
					Utils.textWrap(c, strokeTmp, text, x, y, width);
				}
			}

			Utils.textWrap(c, fillTmp, text, x, y, width);
		}
	}


	public enum BTN_SHAPE {RECT, ROUND}

	public static void LogE(String TAG, String message){
		// Nothing is logged when App.LOG_ON is false, but callers still build the message string
		// first.
		if (App.LOG_ON) Log.e(TAG, message);
	}

	public static void LogD(String TAG, String message){
		if (App.LOG_ON) Log.d(TAG, message);
	}
}
