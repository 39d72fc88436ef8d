package com.zenlebex.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.zenlebex.R;

import android.support.v7.widget.AppCompatTextView;

/**
 * Text view whose typeface is chosen by an int font type: 0 gives Roboto Black, and every other
 * value gives Roboto Regular.
 */
public class RobotoTextView extends AppCompatTextView {

	public RobotoTextView(Context context) {
		super(context);

		// Do not process further in the IDE's edit mode
		if (this.isInEditMode()) {
			return;
		}

		// With no attributes, the default type 13 applies, which resolves to Regular.
		applyAttributes(null);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Do not process further in the IDE's edit mode
		if (this.isInEditMode()) {
			return;
		}

		applyAttributes(attrs);

	}

	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Do not process further in the IDE's edit mode
		if (this.isInEditMode()) {
			return;
		}

		applyAttributes(attrs);

	}

	/*
	 * Applies the font type set in the layout attributes; defaults to 13 when none is given.
	 */
	public final void applyAttributes(AttributeSet attrs) {

		int fontType = 13;

		if (attrs != null) {

			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
			// Index 0 of the styleable array; a missing value falls back to 13, which means
			// Regular.
			fontType = typedArray.getInt(0, 13);

			// The TypedArray must not be read after it is recycled.
			typedArray.recycle();

		}

		this.setTypeface(typefaceForStyle(fontType));
	}

	/*
	 * Returns the Typeface that has been declared for the given fontType. Defaults to "regularTypeface" font.
	 */
	public final Typeface typefaceForStyle(int fontType) {
		return resolveTypeface(getContext(), fontType);
	}

	/**
	 * Static, so code without a view gets the same cached typefaces.
	 */
	public static Typeface resolveTypeface(Context context, int fontType) {
		// Type 0 selects Roboto Black, any other value Roboto Regular
		switch (fontType) {
			case 0:
				if (FontCache.getBlackTypeface() == null) {
					FontCache.setBlackTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"
							+ "Roboto-Black.ttf"));
				}
				return FontCache.getBlackTypeface();

			default:
				break;

		}

		if (FontCache.getRegularTypeface() == null) {
			FontCache.setRegularTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"
					+ "Roboto-Regular.ttf"));
		}
		return FontCache.getRegularTypeface();

	}

	public void setRobotoTypeface(int fontType) {
		this.setTypeface(typefaceForStyle(fontType));
	}

	/*
	 * Font Cache is used so fonts need not be reloaded from assets everytime
	 */
	public static class FontCache {
		public static Typeface blackTypeface;
		public static Typeface regularTypeface;

		public static Typeface getRegularTypeface() {
			return regularTypeface;
		}

		public static Typeface setRegularTypeface(Typeface regularTypeface) {
			FontCache.regularTypeface = regularTypeface;
			return regularTypeface;
		}

		public static Typeface getBlackTypeface() {
			return blackTypeface;
		}

		public static Typeface setBlackTypeface(Typeface blackTypeface) {
			FontCache.blackTypeface = blackTypeface;
			return blackTypeface;
		}

	}

	public void setText(RobotoTextView robotoTextView) {

	}
}
