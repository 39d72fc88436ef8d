/*
 * A text view that draws its text in the font from the asset fonts/MD.ttf. The shorter
 * constructors pass null attributes and style 0 down to the three-argument one, which applies the
 * font except in the IDE's edit mode.
 */
package com.zenlebex.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignIconsTextView extends AppCompatTextView {

	/**
	 * One Typeface per class, not per view. It stays null until the first applyIconFont call loads
	 * it.
	 */
	public static Typeface iconTypeface;

	public MaterialDesignIconsTextView(Context context) {
		this(context, null);
	}

	public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyle) {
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
			iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MD.ttf");
		}
		this.setTypeface(iconTypeface);
	}

}
