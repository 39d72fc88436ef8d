/*
 * A text view that draws its text in the font from the asset iconify/android-simple.ttf. Each
 * constructor reaches the three-argument one, which calls applyIconFont whenever the view is not
 * being drawn in the IDE's edit mode.
 */
package com.zenlebex.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignSimplelineicons extends AppCompatTextView {

	/**
	 * Loaded lazily by the first applyIconFont call and then shared by every instance of this
	 * class.
	 */
	public static Typeface iconTypeface;

	public MaterialDesignSimplelineicons(Context context) {
		this(context, null);
	}

	public MaterialDesignSimplelineicons(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignSimplelineicons(Context context, AttributeSet attrs, int defStyle) {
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
			iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-simple.ttf");
		}
		this.setTypeface(iconTypeface);
	}

}
