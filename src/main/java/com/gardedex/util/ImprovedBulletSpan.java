/*
 * Draws a filled circular bullet in a paragraph's leading margin and reserves room for it.
 * getLeadingMargin sets the indent. drawLeadingMargin paints the circle only on the line where the
 * span starts, so wrapped lines keep the indent but get no bullet. The paint's style and color are
 * changed for the circle and restored afterwards.
 */
package com.gardedex.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class ImprovedBulletSpan implements LeadingMarginSpan {
    /**
     * A color of 0 means the bullet keeps the paint's current color.
     */
    private static final int STANDARD_COLOR = 0;

    private int bulletRadius;

    private int start = 0;
    private int end = 0;
    private int gapWidth;
    private int color;
    private int bottom = 0;
    private int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    private Path mButtletPath = null;

    public ImprovedBulletSpan(int bulletRadius, int gapWidth, int color) {
        this.bulletRadius = bulletRadius;
        this.gapWidth = gapWidth;
        this.color = color;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        this.bottom = bottom;
        Spanned spanned = (Spanned) text;

        int spanstart = spanned.getSpanStart(this);
        // Only the first line of the span gets a bullet; later lines of the same paragraph start
        // at other offsets.
        if (spanstart == start) {
            Paint.Style style = p.getStyle();
            int oldcolor = p.getColor();
            p.setStyle(Paint.Style.FILL);

            if(this.color != STANDARD_COLOR){
                p.setColor(color);
            }

            float yPosition;
            if(layout != null) {
                // The bullet centre sits 2.4 radii above the line's baseline; with radius 4 that
                // is 9.6 px above.
                yPosition = layout.getLineBaseline(layout.getLineForOffset(start)) - ((bulletRadius * 2.4f));
            } else {
                // Without a layout, the bullet is centred vertically in the line's box.
                yPosition = (top+bottom) / 2f;
            }

            // If hardware accelerated, draw a cached circular path;
            // otherwise, draw the circle directly.
            // The circle's centre is one radius in, so the circle stays inside the reserved margin.
            final float position = x + dir * bulletRadius;
            if (c.isHardwareAccelerated()) {
                // The path is built once around the origin and reused, moved into place by the
                // translate below.
                if (mButtletPath == null) {
                    mButtletPath = new Path();
                    mButtletPath.addCircle(0.0f, 0.0f, bulletRadius, Path.Direction.CW);
                }
                c.save();
                c.translate(position, yPosition);
                c.drawPath(mButtletPath, p);
                c.restore();
            }
            else {
                c.drawCircle(position, yPosition, bulletRadius, p);
            }

            // Restoring the paint keeps the bullet's fill and color from leaking into the text
            // drawn next.
            p.setStyle(style);
            p.setColor(oldcolor);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // For example, radius 5 and gap 10 give a 20 px indent: 10 for the circle, then the gap.
        return 2 * bulletRadius + gapWidth;
    }
}
