/*
 * Emulates view properties such as translation, scale, rotation, pivot and alpha with a
 * never-ending Animation, one cached per view. Each setter saves the view's on-screen bounds
 * before the change and then invalidates the union of the old and new bounds in the parent, so
 * both old and new pixels redraw. applyTransformation feeds alpha and a matrix built by
 * buildMatrix into the framework's Transformation.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation
{
	/**
	 * Parses the legacy string form of the SDK level; true below Honeycomb.
	 */
	public static final boolean PRE_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Weak keys let a view and its animation be collected once nothing else refers to the view.
	 */
	public static final WeakHashMap<View, ViewTransformAnimation> INSTANCES = new WeakHashMap<View, ViewTransformAnimation>();

	public boolean hasPivot;
	/**
	 * Alpha and scale start at 1, the identity values, so a fresh instance leaves the view
	 * unchanged.
	 */
	public float alpha = 1.0F, pivotX, pivotY;
	public float rotationX, rotationY, rotationZ;
	public float scaleX = 1.0F, scaleY = 1.0F;
	public float translationX, translationY;

	/**
	 * oldBounds holds the bounds taken before a change; dirtyBounds is reused to avoid allocation
	 * on every invalidation.
	 */
	public final RectF dirtyBounds = new RectF(), oldBounds = new RectF();
	/**
	 * A weak reference, so the animation never keeps its view alive; every method checks for a
	 * cleared reference.
	 */
	public final WeakReference<View> viewRef;

	public final Camera camera = new Camera();
	public final Matrix matrix = new Matrix();

	public ViewTransformAnimation(View view)
	{
		// Zero duration with fill-after makes the transformation apply at once and stay after the
		// animation ends.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	public static ViewTransformAnimation getInstance(View view)
	{
		ViewTransformAnimation animation = INSTANCES.get(view);
		// Builds a new instance when none is cached or when something else has replaced the view's
		// animation, since then the cached one no longer drives the view.
		if (animation == null || animation != view.getAnimation()) INSTANCES.put(view, animation = new ViewTransformAnimation(view));
		
		return animation;
	}

	@Override public void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		View view = viewRef.get();
		if (view != null)
		{
			transformation.setAlpha(alpha);
			buildMatrix(transformation.getMatrix(), view);
		}
	}

	public float getAlpha()
	{
		return alpha;
	}

	public float getPivotX()
	{
		return pivotX;
	}

	public void setPivotX(float value)
	{
		// The first call always applies, even with the default value, because it switches from the
		// centre pivot to explicit pivots.
		if (!hasPivot || pivotX != value) 
		{
			// Bounds must be saved before the field changes, so that invalidateBounds can union
			// the old area with the new one.
			saveBounds();
			hasPivot = true;
			pivotX = value;
			invalidateBounds();
		}
	}

	public float getPivotY()
	{
		return pivotY;
	}

	public void setPivotY(float value)
	{
		if (!hasPivot || pivotY != value) 
		{
			saveBounds();
			hasPivot = true;
			pivotY = value;
			invalidateBounds();
		}
	}

	public float getRotationZ()
	{
		return rotationZ;
	}

	public void setRotationZ(float value)
	{
		if (rotationZ != value) 
		{
			saveBounds();
			rotationZ = value;
			invalidateBounds();
		}
	}

	public float getRotationX()
	{
		return rotationX;
	}

	public void setRotationX(float value)
	{
		if (rotationX != value) 
		{
			saveBounds();
			rotationX = value;
			invalidateBounds();
		}
	}

	public float getRotationY()
	{
		return rotationY;
	}

	public void setRotationY(float value)
	{
		if (rotationY != value) 
		{
			saveBounds();
			rotationY = value;
			invalidateBounds();
		}
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float value)
	{
		if (scaleX != value) 
		{
			saveBounds();
			scaleX = value;
			invalidateBounds();
		}
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float value)
	{
		if (scaleY != value) 
		{
			saveBounds();
			scaleY = value;
			invalidateBounds();
		}
	}

	public int getViewScrollX()
	{
		View view = viewRef.get();
		return view != null ? view.getScrollX() : 0;
	}

	public int getViewScrollY()
	{
		View view = viewRef.get();
		return view != null ? view.getScrollY() : 0;
	}

	public float getTranslationX()
	{
		return translationX;
	}

	public void setTranslationX(float value)
	{
		if (translationX != value) 
		{
			saveBounds();
			translationX = value;
			invalidateBounds();
		}
	}

	public float getTranslationY()
	{
		return translationY;
	}

	public void setTranslationY(float value)
	{
		if (translationY != value) 
		{
			saveBounds();
			translationY = value;
			invalidateBounds();
		}
	}

	public float getX()
	{
		View view = viewRef.get();
		return view != null ? ((float)view.getLeft() + translationX) : 0.0F;
	}

	public void setX(float value)
	{
		View view = viewRef.get();
		// Converts an absolute left position into a translation; for example, with left 40,
		// setX(100) sets translationX to 60.
		if (view != null) setTranslationX(value - (float)view.getLeft());
	}

	public float getY()
	{
		View view = viewRef.get();
		return view != null ? ((float)view.getTop() + translationY) : 0.0F;
	}

	public void setY(float value)
	{
		View view = viewRef.get();
		if (view != null) setTranslationY(value - (float)view.getTop());
	}

	public void setAlpha(float value)
	{
		if (alpha != value)
		{
			alpha = value;
			View view = viewRef.get();
			// Alpha does not change the geometry, so only the view itself is invalidated, with no
			// bounds work.
			if (view != null) view.invalidate();
		}
	}

	// Rotates around the pivot with the camera, then scales about the pivot and translates
	public final void buildMatrix(Matrix matrix, View view)
	{
		float w = view.getWidth();
		float h = view.getHeight();
		// Without an explicit pivot, the centre of the view is used.
		float px = hasPivot ? pivotX : w / 2.0F;
		float py = hasPivot ? pivotY : h / 2.0F;

		if (rotationX != 0.0F || rotationY != 0.0F || rotationZ != 0.0F)
		{
			Camera camera = this.camera;
			camera.save();
			camera.rotateX(rotationX);
			camera.rotateY(rotationY);
			// rotationZ is negated before it goes to the camera.
			camera.rotateZ(-rotationZ);
			camera.getMatrix(matrix);
			camera.restore();
			// Moves the pivot to the origin before the camera rotation and back afterwards, so the
			// rotation happens about the pivot.
			matrix.preTranslate(-px, -py);
			matrix.postTranslate(px, py);
		}

		if (scaleX != 1.0F || scaleY != 1.0F)
		{
			matrix.postScale(scaleX, scaleY);
			// Shifts back by the pivot's share of the growth so the pivot stays fixed; for
			// example, w = 100, px = 50, scaleX = 2 gives -(0.5)*(100) = -50.
			matrix.postTranslate( - (px / w) * (w * scaleX - w), - (py / h) * (h * scaleY - h));
		}

		// Translation is applied last, so it is not affected by the scale or rotation.
		matrix.postTranslate(translationX, translationY);
	}

	/**
	 * Maps the view's local rectangle through a freshly reset matrix, then shifts it to parent
	 * coordinates using the view's left and top.
	 */
	public final void computeBounds(RectF bounds, View view)
	{
		bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
		Matrix matrix = this.matrix;
		matrix.reset();
		buildMatrix(matrix, view);
		matrix.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());

		// Negative scales can flip the mapped rectangle; swapping the edges keeps left <= right
		// and top <= bottom for union and invalidate.
		if (bounds.right < bounds.left)
		{
			float right = bounds.right;
			bounds.right = bounds.left;
			bounds.left = right;
		}

		if (bounds.bottom < bounds.top)
		{
			float top = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = top;
		}
	}

	public final void invalidateBounds()
	{
		View view = viewRef.get();
		if (view != null && view.getParent() != null)
		{
			RectF dirtyBounds = this.dirtyBounds;
			computeBounds(dirtyBounds, view);
			dirtyBounds.union(oldBounds);
			((View)view.getParent()).invalidate((int)Math.floor(dirtyBounds.left), (int)Math.floor(dirtyBounds.top), (int)Math.ceil(dirtyBounds.right),(int)Math.ceil(dirtyBounds.bottom));
		}
	}

	public final void saveBounds()
	{
		View view = viewRef.get();
		// Skipped when the view is gone, which leaves the previous oldBounds in place.
		if (view != null) computeBounds(oldBounds, view);
	}
}
