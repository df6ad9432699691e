/*
 * Defines two server API structs as inner classes, so callers create them through an outer
 * instance. ATGUID serializes Data1, Data2, Data3 and Data4 in that order as 16 little-endian
 * bytes via MemBuffer. SYSTEMTIME only holds eight shorts.
 */
package at.shared;

import at.utils.jlib.MemBuffer;

public class ATServerAPIDefines {
	//--------------------------------//
	// ATGUID struct
	//--------------------------------//
	public class ATGUID
	{
		public int Data1;
		public short Data2;
		public short Data3;
		public byte[] Data4 = new byte[8];

		public int GetGuidSize()
		{
			return 4 + 2 + 2 + 8;
		}

		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(4).putInt(Data1);
			buf.GetBuffer(2).putShort(Data2);
			buf.GetBuffer(2).putShort(Data3);
			// A shorter Data4 leaves zeros in the 8-byte slot, and a longer one makes put throw
			// BufferOverflowException.
			buf.GetBuffer(8).put(Data4);
			return buf.GetActualBytesCopy();
		}
	}

	//--------------------------------//
	// SYSTEMTIME struct
	//--------------------------------//
	public class SYSTEMTIME
	{
		public short year;
		public short month;
		public short dayOfWeek;
		public short day;
		public short hour;
		public short minute;
		public short second;
		public short milliseconds;
	}
}
