/*
 * A FrameLayout that hands its circular reveal work to the CircularRevealHelper in delegate. The
 * reveal getters and setters and the cache calls forward straight to it, while draw and isOpaque
 * let it take over. Only draw and isOpaque check for a null delegate and fall back to plain
 * FrameLayout behavior; every other call needs delegate assigned first. actualDraw and
 * actualIsOpaque give the helper the unmodified FrameLayout results.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.circularreveal.CircularRevealHelper;
import android.support.design.circularreveal.CircularRevealWidget;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
    public CircularRevealHelper delegate;

    @Override
    public void buildCircularRevealCache() {
        this.delegate.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        this.delegate.destroyCircularRevealCache();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // Without a delegate, the view draws as an ordinary FrameLayout.
        if (this.delegate != null) {
            this.delegate.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return this.delegate.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.delegate.getCircularRevealScrimColor();
    }

    @Override
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        return this.delegate.getRevealInfo();
    }

    @Override
    public boolean isOpaque() {
        if (this.delegate != null) {
            return this.delegate.isOpaque();
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.delegate.setCircularRevealOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        this.delegate.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        this.delegate.setRevealInfo(revealInfo);
    }

    /**
     * Calls FrameLayout's draw directly; calling this.draw instead would send the call back
     * through delegate.
     */
    @Override
    public void actualDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean actualIsOpaque() {
        return super.isOpaque();
    }

    protected CircularRevealFrameLayout() {
        super(null);
    }
}
