/*
 * A view that keeps the picked colour as an HSV triple plus a separate alpha, so getColor rebuilds
 * the ARGB value from those four numbers on every call. Every change, from setColor, setColorAlpha
 * or a touch, goes through changed, which redraws and, when asked, reports the new colour to the
 * single registered listener. The gradient shaders depend on the view's size, so onSizeChanged
 * builds them and onDraw only paints with them.
 */
package sk.soltanor.nice.analog.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue and saturation wheel: hue runs round the centre, saturation out from it. A touch or drag
 * picks both, keeping the colour's brightness and alpha, and a ring marks the current colour.
 */
public class ColorWheelView extends View {

    /**
     * Opaque ARGB; the constructor applies it without notifying, as no listener can be set yet.
     */
    public static final int DEFAULT_COLOR = 0xFFEAE111;

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees 0..360, saturation and value in 0..1, as Color.colorToHSV fills them; a touch
     * changes only the first two, so brightness changes only through setColor.
     */
    private final float[] hsv = new float[3];
    /**
     * Alpha 0..255 is kept apart because the HSV array has no slot for it.
     */
    private int alpha = 0xFF;
    private OnColorChangeListener listener;

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4);
        setColor(DEFAULT_COLOR, false);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color) {
        setColor(color, true);
    }

    public void setColor(int color, boolean notify) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        changed(notify);
    }

    public void setColorAlpha(int alpha) {
        this.alpha = alpha;
        changed(true);
    }

    private void changed(boolean notify) {
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f, cy = h / 2f;
        wheelPaint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
        // RadialGradient rejects a radius of 0, so before the view has a size the saturation paint
        // keeps no shader.
        if (radius() > 0) {
            // Opaque white at the centre fading to transparent white at the rim, drawn over the
            // hue sweep, so colours grow paler towards the centre.
            saturationPaint.setShader(new RadialGradient(cx, cy, radius(), Color.WHITE, 0x00FFFFFF,
                    Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, wheelPaint);
        canvas.drawCircle(cx, cy, r, saturationPaint);
        double angle = Math.toRadians(hsv[0]);
        // The marker is black on bright colours and white on dark ones, with the cut at value 0.5.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        // The marker sits at the hue angle and at saturation times the radius from the centre:
        // saturation 0.5 on a 200 px radius puts it 100 px out.
        canvas.drawCircle(cx + (float) Math.cos(angle) * hsv[1] * r,
                cy + (float) Math.sin(angle) * hsv[1] * r, 12, markerPaint);
    }

    /**
     * The angle from the centre gives the hue (0 to the right, clockwise as the wheel is drawn),
     * the distance the saturation; a touch outside the wheel takes its edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float r = radius();
        if (r <= 0) {
            return false;
        }
        // atan2 returns -180..180 degrees; adding 360 and taking the remainder maps it to 0..360,
        // so a touch straight above the centre (dy negative) gives -90 and becomes 270.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Distance over radius, capped at 1: on a 200 px radius a touch 300 px from the centre
        // still gives full saturation.
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        changed(true);
        return true;
    }
}
