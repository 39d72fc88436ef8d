/*
 * Keeps a growable list of primitive floats in an array and exposes it through the boxed List
 * interface. Only the first count slots of data hold elements; every change checks mutability
 * first and bumps modCount. equals and hashCode compare raw float bits. EMPTY is a shared instance
 * frozen in the static block.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatList extends AbstractGuardedList implements CopyableList, PrimitiveList, RandomAccess
{
	/**
	 * Shared empty list; the static block makes it immutable, so any mutating call on it is
	 * refused by ensureMutable.
	 */
	public static final FloatList EMPTY = new FloatList();
	/**
	 * Slots from count up to data.length are spare capacity and are never read as elements.
	 */
	public float[] data;
	public int count;
	
	static
	{
		EMPTY.makeImmutable();
	}
	
	public FloatList()
	{
		// Starts with room for 10 floats and no elements.
		this(new float[10], 0);
	}
	
	public final void addFloat(float value)
	{
		insertFloat(this.count, value);
	}
	
	@Override public final void add(int index, Object value)
	{
		// The value must be a Float: any other type throws ClassCastException and null throws
		// NullPointerException.
		insertFloat(index, ((Float)value).floatValue());
	}
	
	@Override public final boolean addAll(Collection collection)
	{
		ensureMutable();
		Checks.checkNotNull(collection);
		// Other collections go through the generic element-by-element path in the superclass.
		if (!(collection instanceof FloatList)) return super.addAll(collection);
		
		FloatList list = (FloatList)collection;
		int secondSize = list.count;
		if (secondSize == 0) return false;
		
		int firstSize = this.count;
		// Guards the int sum below from overflowing; for example, with 10 elements, adding more
		// than Integer.MAX_VALUE - 10 throws.
		if (Integer.MAX_VALUE - firstSize < secondSize) throw new OutOfMemoryError();
		
		int newSize = firstSize + secondSize;
		// Grows to exactly the needed length, with no spare room, unlike insertFloat's growth of
		// one half.
		if (newSize > this.data.length) this.data = Arrays.copyOf(this.data, newSize);
		
		System.arraycopy(list.data, 0, this.data, this.count, list.count);
		this.count = newSize;
		this.modCount += 1;
		
		return true;
	}
	
	public final void checkIndex(int index)
	{
		if (index < 0 || index >= this.count) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
	}
	
	public final String outOfBoundsMessage(int index)
	{
		int size = this.count;
		return "Index:" + index + ", Size:" + size;
	}
	
	@Override public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof FloatList)) return super.equals(o);
		
		FloatList list = (FloatList)o;
		if (this.count != list.count) return false;
		float[] data = list.data;
		
		// Comparing bits makes NaN equal to NaN but treats 0.0 and -0.0 as different, which keeps
		// equals consistent with hashCode.
		for (int i = 0; i < this.count; i++) if (Float.floatToIntBits(this.data[i]) != Float.floatToIntBits(data[i])) return false;
		return true;
	}
	
	@Override public final Object get(int index)
	{
		checkIndex(index);
		return Float.valueOf(this.data[index]);
	}
	
	@Override public final int hashCode()
	{
		int result = 1;
		
		for (int i = 0; i < this.count; i++)
		{
			// Same 31-based formula as List.hashCode with Float.hashCode, so the result matches
			// what a boxed List of the same floats would give.
			result = result * 31 + Float.floatToIntBits(this.data[i]);
		}
		
		return result;
	}
	
	@Override public final boolean remove(Object object)
	{
		ensureMutable();
		int i = 0;
		while (i < this.count)
		{
			// Autoboxes each float and compares it with Float.equals, so only a Float argument can
			// match; a null argument throws NullPointerException. Only the first match is removed.
			if (object.equals(this.data[i]))
			{
				System.arraycopy(this.data, i + 1, this.data, i, this.count - i - 1);
				this.count -= 1;
				this.modCount += 1;
				return true;
			}
			else i++;
		}
		return false;
	}
	
	@Override public final void removeRange(int fromIndex, int toIndex)
	{
		ensureMutable();
		if (toIndex < fromIndex) throw new IndexOutOfBoundsException("toIndex < fromIndex");
		
		// Shifts the tail down over the removed span; for example, with count 5 and range [1,3),
		// elements 3 and 4 move to slots 1 and 2 and count becomes 3.
		System.arraycopy(this.data, toIndex, this.data, fromIndex, this.count - toIndex);
		this.count -= toIndex - fromIndex;
		this.modCount += 1;
	}
	
	@Override public final Object set(int index, Object value)
	{
		// The cast happens before the mutability and index checks, so a wrong type fails first
		// with ClassCastException.
		float newValue = ((Float)value).floatValue();
		ensureMutable();
		checkIndex(index);
		float oldValue = this.data[index];
		this.data[index] = newValue;
		return Float.valueOf(oldValue);
	}
	
	@Override public final int size()
	{
		return this.count;
	}
	
	public FloatList(float[] data, int count)
	{
		this.data = data;
		this.count = count;
	}
	
	public final void insertFloat(int index, float value)
	{
		ensureMutable();
		// Index may equal count, which appends at the end.
		if (index < 0 || index > this.count) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		
		if (this.count < this.data.length)
		{
			// Room remains, so the elements from index onward shift one slot right in place.
			System.arraycopy(this.data, index, this.data, index + 1, this.count - index);
		}
		else
		{
			// Grow by half when the array is full
			float[] newData = new float[(this.count * 3) / 2 + 1];
			// Copies the prefix and suffix separately, leaving the gap at index open for the new
			// value.
			System.arraycopy(this.data, 0, newData, 0, index);
			System.arraycopy(this.data, index, newData, index + 1, this.count - index);
			this.data = newData;
		}
		
		this.data[index] = value;
		this.count += 1;
		this.modCount += 1;
	}
	
	@Override public final Object remove(int index)
	{
		ensureMutable();
		checkIndex(index);
		float value = this.data[index];
		// Removing the last element needs no shift, only the smaller count.
		if (index < this.count - 1) System.arraycopy(this.data, index + 1, this.data, index, this.count - index - 1);
		this.count -= 1;
		this.modCount += 1;
		return Float.valueOf(value);
	}
	
	@Override public final CopyableList copyWithCapacity(int size)
	{
		// The new capacity must hold every current element; the copy has its own array and keeps
		// the same count.
		if (size < this.count) throw new IllegalArgumentException();
		return new FloatList(Arrays.copyOf(this.data, size), this.count);
	}
}
