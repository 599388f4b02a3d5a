package org.cocos2dx.lua;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

//-------------------------------------------------------------------------------------------
// -----------------------------  CompactIntList  --------------------------------------------
//-------------------------------------------------------------------------------------------
// extends IntList. Stores values between -32767 and 32767 as shorts when serialized.

public class CompactIntList extends IntList implements Externalizable {
	static final byte version = 1;

	/**
	* Before serializing down make sure the internal array
	* is the exact size - thereby saving space.
	* useful for saving space for immutable lists that won't
	* be added to after creation. Then after downcreation
	* the <code>add()</code> method can still be used to add elements
	*/
	public void writeExternal(ObjectOutput out) throws IOException {
		// Trims capacity to the element count; only size entries are written either way.
		if (data.length > size) resize(size);
		out.writeByte(version);
		out.writeInt(size);
for (int i=0; i<size; i++) {
	int n = data[i];
	// Both bounds are exclusive, so 32767 and -32767 also take the long form. -32768 is reserved
	// as the marker, so a value like 40000 costs six bytes: marker plus int.
	if (n<32767 && n> -32767) out.writeShort(n);
	else {
		// marker: a full int follows
		out.writeShort(-32768);
		out.writeInt(n);
	}
}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Rejects streams whose leading byte differs from the version writeExternal writes.
		if (in.readByte() != version) throw new IOException("CompactIntList: unknown version number");
		int newsize = in.readInt();
		// Capacity must hold newsize entries before the loop fills data.
		resize(newsize);
		size = newsize;
		for (int i=0; i < newsize; i++) {
			short n = in.readShort();
			// Any short except the marker is the value itself.
			if (n != -32768) data[i] = n;
			else data[i] = in.readInt();
		}
	}
	
	public static void main(String args[]) throws Exception {
		CompactIntList list = new CompactIntList();
		for (int i=0; i<100; i++) list.add( (int)(Math.random() * 40000));
		CompactIntList copy = (CompactIntList) Serializer.deepclone(list);
		if (list.equals(copy)) System.out.println("equal copies");
		Serializer.store(list, new File("compactintlist.ser"));
	}

}
