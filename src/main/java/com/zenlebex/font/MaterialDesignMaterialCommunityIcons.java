/*
 * A text view that draws its text in the font from the asset iconify/android-comm.ttf. Each
 * constructor funnels into the three-argument one, which skips font setup in the IDE's edit mode
 * and otherwise calls applyIconFont.
 */
package com.zenlebex.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignMaterialCommunityIcons extends AppCompatTextView {

	/**
	 * Static, so every instance shares the one Typeface. The first applyIconFont call loads it
	 * from assets, and each later call reuses it.
	 */
	public static Typeface iconTypeface;

	public MaterialDesignMaterialCommunityIcons(Context context) {
		this(context, null);
	}

	public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs, int defStyle) {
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
			iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-comm.ttf");
		}
		this.setTypeface(iconTypeface);
	}

}
