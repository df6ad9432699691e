package at.shared.TickerPlant;

import at.utils.jlib.MemBuffer;

import java.nio.charset.StandardCharsets;

public class TickerPlantDefines {
	//--------------------------------//
	// SYMBOL struct
	//--------------------------------//
	public class SYMBOL
	{
		public String symbol = new String();

		public int getSize()
		{
			return 14;
		}

		public byte[] getBytes() {
			// The ticker is encoded as UTF-16LE into a fixed 14-byte slot, zero-padded and cut
			// at 14 bytes.
			byte[] bytesSymbol = new byte[getSize()];
			byte[] text = symbol.getBytes(StandardCharsets.UTF_16LE);
			System.arraycopy(text, 0, bytesSymbol, 0, Math.min(bytesSymbol.length, text.length));
			return bytesSymbol;
		}
	}

	//--------------------------------//
	// PRICE struct
	//--------------------------------//
	public class PRICE
	{
		public double price;

		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putDouble(price);
			return buf.GetActualBytesCopy();
		}
	}
}
