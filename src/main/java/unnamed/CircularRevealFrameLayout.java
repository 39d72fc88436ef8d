package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.design.circularreveal.CircularRevealHelper;
import android.support.design.circularreveal.CircularRevealWidget;
import android.widget.FrameLayout;

/**
 * Forwards the reveal calls to delegate. Only draw and isOpaque check it for null first.
 */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
    public CircularRevealHelper delegate;

    @Override
    public void buildCircularRevealCache() {
        this.delegate.buildCircularRevealCache();
        throw null;
    }

    @Override
    public void destroyCircularRevealCache() {
        this.delegate.destroyCircularRevealCache();
        throw null;
    }

    /**
     * With no delegate, drawing goes to FrameLayout. The lint suppression covers the branch that
     * skips super.draw.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (this.delegate != null) {
            this.delegate.draw(canvas);
            throw null;
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        this.delegate.getCircularRevealOverlayDrawable();
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        this.delegate.getCircularRevealScrimColor();
        throw null;
    }

    @Override
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        this.delegate.getRevealInfo();
        throw null;
    }

    /**
     * With no delegate, opacity comes from FrameLayout.
     */
    @Override
    public boolean isOpaque() {
        if (this.delegate != null) {
            this.delegate.isOpaque();
            throw null;
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.delegate.setCircularRevealOverlayDrawable(drawable);
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        this.delegate.setCircularRevealScrimColor(color);
        throw null;
    }

    @Override
    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        this.delegate.setRevealInfo(revealInfo);
        throw null;
    }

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
