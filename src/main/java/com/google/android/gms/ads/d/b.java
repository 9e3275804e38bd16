/*
 * A view group that shows one child centered in it and sizes itself from that child or, when no
 * child is visible, from an ad size. The ad listener, size and unit id getters and setters all
 * forward to the object in field a. onMeasure and onLayout both work on child 0: the first
 * measures it or falls back to the ad size, the second centers it.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.asc;
import com.google.android.gms.internal.bgc;
import com.google.android.gms.internal.jn;

@bgc
public final class b extends ViewGroup
{
    private asc a;
    
    protected b() {
        super(null);
    }
    
    public final AdListener getAdListener() {
        return this.a.b();
    }
    
    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    /**
     * Only child 0 is placed, and a missing or GONE child (visibility 8) is skipped. Offsets are
     * relative to this view, so in a 320-wide view a 300-wide child gets childLeft (320 - 300) / 2
     * = 10.
     */
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != 8) {
            final int measuredWidth = child.getMeasuredWidth();
            final int measuredHeight = child.getMeasuredHeight();
            // Center the single child inside this view
            final int childLeft = (right - left - measuredWidth) / 2;
            final int childTop = (bottom - top - measuredHeight) / 2;
            child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }
    
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final View child = this.getChildAt(0);
        int measuredWidth;
        int measuredHeight;
        // With no visible child the size comes from getAdSize; a NullPointerException there is
        // caught and leaves the size at 0 by 0.
        if (child == null || child.getVisibility() == 8) {
            AdSize size = null;
            try {
                size = this.getAdSize();
            }
            catch (NullPointerException ex) {
                jn.b("Unable to retrieve ad size.", ex);
            }
            measuredWidth = 0;
            measuredHeight = 0;
            if (size != null) {
                final Context context = this.getContext();
                measuredWidth = size.b(context);
                measuredHeight = size.a(context);
            }
        }
        else {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
        }
        // The larger of content size and suggested minimum goes through resolveSize, so an EXACTLY
        // spec wins and an AT_MOST spec caps it.
        final int maxWidth = Math.max(measuredWidth, this.getSuggestedMinimumWidth());
        final int maxHeight = Math.max(measuredHeight, this.getSuggestedMinimumHeight());
        measuredWidth = ViewGroup.resolveSize(maxWidth, widthMeasureSpec);
        measuredHeight = ViewGroup.resolveSize(maxHeight, heightMeasureSpec);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    public final void setAdListener(final AdListener listener) {
        this.a.a(listener);
    }
    
    public final void setAdSize(final AdSize adSize) {
        // The one size is wrapped in a one-element array for the call on field a.
        this.a.a(new AdSize[] { adSize });
    }
    
    public final void setAdUnitId(final String adUnitId) {
        this.a.a(adUnitId);
    }
}
