/*
 * Wraps an Android Bundle as a parcelable, iterable map of string keys with typed getters. Reads
 * go straight to the wrapped bundle, while parceling writes a fresh copy of it as field 2 of a
 * safe-parcel object header; CREATOR rebuilds instances on the reading side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

public final class BundleMap extends AbstractSafeParcelable implements Iterable<String>
{
	/**
	 * Rebuilds instances from a parcel that writeToParcel produced.
	 */
	public static final Parcelable.Creator<BundleMap> CREATOR = new BundleMapCreator();
	
	/**
	 * Shared with the caller, so outside changes to this bundle show through every getter.
	 */
	public final Bundle bundle;
	
	public BundleMap(Bundle args) { bundle = args; }
	
	public final Object getValue(String key) {return bundle.get(key);}
	
	/**
	 * Bundle.getLong yields 0 for a missing or non-long key, so this returns a boxed 0 rather than
	 * null in that case.
	 */
	public final Long getLong(String key) {return Long.valueOf(bundle.getLong(key));}
	
	public final String getString(String key) {return bundle.getString(key);}
	
	/**
	 * As with getLong, a missing key gives a boxed 0.0, not null.
	 */
	public final Double getDouble(String key) {return Double.valueOf(bundle.getDouble(key));}
	
	/**
	 * The Bundle copy constructor copies the mappings shallowly: the values themselves are shared
	 * with the original.
	 */
	public final Bundle copyBundle() {return new Bundle(bundle);}
	
	/**
	 * Iterates over the bundle's keys through BundleKeyIterator.
	 */
	@Override public final Iterator<String> iterator() {return new BundleKeyIterator(this);}
	
	public final int size() {return bundle.size();}
	
	@Override public final String toString() {return bundle.toString();}
	
	@Override public final void writeToParcel(Parcel dest, int flags)
	{
		// The bundle copy is written as field 2
		int index = SafeParcelWriter.beginObjectHeader(dest);
		// Writing a copy keeps the parcel's contents independent of the live bundle.
		SafeParcelWriter.writeBundle(dest, 2, copyBundle(), false);
		SafeParcelWriter.finishObjectHeader(dest, index);
	}
	
	public static Bundle getBundle(BundleMap map) {return map.bundle;}
}
