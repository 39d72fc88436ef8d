/*
 * A text view that draws its text in the font from the asset iconify/android-awesome.ttf. Each
 * constructor chains down to the three-argument one, which calls applyIconFont unless the view is
 * being drawn in the IDE's edit mode.
 */
package com.zenlebex.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignFontawesome extends AppCompatTextView {

	/**
	 * Shared by all instances of this class. The first applyIconFont call fills it, and later
	 * views reuse it instead of reading the asset again.
	 */
	public static Typeface iconTypeface;

	public MaterialDesignFontawesome(Context context) {
		this(context, null);
	}

	public MaterialDesignFontawesome(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignFontawesome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Do not process further in the IDE's edit mode
		if (this.isInEditMode()) {
			return;
		}

		applyIconFont();

	}

	public final void applyIconFont() {
		// Load the icon font once and apply it
		if (iconTypeface == null) {
			iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-awesome.ttf");
		}
		this.setTypeface(iconTypeface);
	}

}
