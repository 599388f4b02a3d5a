/*
 * Checks CompactIntList's serialized forms: the printout and stored file from main, deep copies
 * made with Serializer.deepclone, the byte counts and version check of writeExternal and
 * readExternal, and adding to lists after they are read back. listOf builds lists, and external
 * captures the bytes that writeExternal writes for one list so that lengths can be compared and
 * single bytes patched.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class CompactIntListTest {

    private static CompactIntList listOf(int... values) {
        CompactIntList list = new CompactIntList();
        for (int v : values) list.add(v);
        return list;
    }

    /**
     * Calls writeExternal directly on a fresh ObjectOutputStream, so the array holds only the
     * stream header and that method's data. Closing the stream before toByteArray flushes its
     * buffered block.
     */
    private static byte[] external(CompactIntList list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            list.writeExternal(out);
        }
        return bytes.toByteArray();
    }

    @Test
    public void mainPrintsEqualCopiesAndStoresTheList() throws Exception {
        // main is expected to write the list to this file in the working directory. The finally
        // below deletes the file even when an assertion fails.
        File file = new File("compactintlist.ser");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            CompactIntList.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // trim drops the line ending, so the single printed line can be compared exactly.
            assertEquals("equal copies", printed.toString().trim());
            CompactIntList stored = (CompactIntList) in.readObject();
            assertEquals(100, stored.size);
        } finally {
            file.delete();
        }
    }

    @Test
    public void roundTripKeepsEdgeValues() throws Exception {
        CompactIntList list = listOf(0, 32766, -32766, 32767, -32767, -32768, 40000,
                Integer.MIN_VALUE, Integer.MAX_VALUE);
        // The values sit on both sides of the short limits and at the int extremes, so an entry
        // written in the wrong form shows up as an unequal copy.
        assertEquals(list, Serializer.deepclone(list));
    }

    @Test
    public void onlyValuesOutsideTheShortRangeTakeAMarkerAndAnInt() throws IOException {
        // 32766 and -32766 stay small, while 32767 and -32767 must make the output exactly 4 bytes
        // longer, the growth the test name ties to a marker plus an int.
        assertEquals(external(listOf(1, 32766)).length + 4, external(listOf(1, 32767)).length);
        assertEquals(external(listOf(1, -32766)).length + 4, external(listOf(1, -32767)).length);
    }

    @Test
    public void anotherVersionIsRefused() throws Exception {
        byte[] bytes = external(listOf(5));
        bytes[bytes.length - 7] = 2; // the version byte, before size (4) and one short (2)
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            new CompactIntList().readExternal(in);
            fail("version 2 was read");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("version"));
        }
    }

    @Test
    public void writtenAndReadListsStillTakeAdd() throws Exception {
        CompactIntList list = listOf(1, 2, 3);
        CompactIntList copy = (CompactIntList) Serializer.deepclone(list);
        // The original's array must hold exactly its three entries after being written, so the add
        // below has to grow a full array.
        assertEquals(3, list.data.length);
        list.add(4);
        copy.add(4);
        assertEquals(listOf(1, 2, 3, 4), list);
        assertEquals(list, copy);

        // A list read back with no entries must still grow on its first add.
        CompactIntList empty = (CompactIntList) Serializer.deepclone(new CompactIntList());
        empty.add(7);
        assertEquals(listOf(7), empty);
    }
}
