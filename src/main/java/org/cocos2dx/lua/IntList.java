package org.cocos2dx.lua;

import java.util.Arrays;

/**
 * A growable list of ints. data holds the entries; its length is the capacity, and the
 * first size entries are in use.
 */
public class IntList {
	protected int[] data = new int[10];
	protected int size;

	public IntList() {
	}

	/** Moves the entries to a new array of exactly the given length. */
	protected void resize(int capacity) {
		data = Arrays.copyOf(data, capacity);
	}

	public void add(int n) {
		if (size == data.length) resize(size * 2 + 1);
		data[size++] = n;
	}

	/** Equal when sizes and the entries in use match, whatever the capacities. */
	public boolean equals(Object o) {
		if (!(o instanceof IntList)) return false;
		IntList other = (IntList) o;
		return Arrays.equals(data, 0, size, other.data, 0, other.size);
	}

	public int hashCode() {
		return Arrays.hashCode(Arrays.copyOf(data, size));
	}
}
