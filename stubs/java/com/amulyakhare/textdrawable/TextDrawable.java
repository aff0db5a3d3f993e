/*
 * Small stand-in for the TextDrawable library (com.amulyakhare:com.amulyakhare.textdrawable),
 * written for this project. It has only the members the app calls:
 * TextDrawable.builder().buildRound(text, color).
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled circle in one colour with a short text centred on it in white. It has no intrinsic
 * size, so it fills the bounds it is given.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint shapePaint;
    private final Paint textPaint;

    private TextDrawable(String text, int color) {
        this.text = text == null ? "" : text;

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text is always fake-bold here, while the library's builder draws it non-bold unless
        // bold() is called.
        textPaint.setFakeBoldText(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        int size = Math.min(r.width(), r.height());
        if (size <= 0) return;

        float cx = r.exactCenterX();
        float cy = r.exactCenterY();
        canvas.drawCircle(cx, cy, size / 2f, shapePaint);

        if (!text.isEmpty()) {
            textPaint.setTextSize(size / 2f);
            // Moves the baseline so the glyphs are centred vertically.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @SuppressWarnings("deprecation") // still abstract, so it must be overridden
    @Override
    public int getOpacity() {
        // The corners outside the circle are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        private Builder() {
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
