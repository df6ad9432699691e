/*
 * Checks the wire layout of protocol structs by filling fields, serializing them and reading
 * values back at fixed byte offsets. Structs are built through the shared outer instances d and
 * tpd. Numbers are read with le so they match MemBuffer's little-endian order, and raw byte ranges
 * are compared with slice. The asserted offsets pin the layout, so inserting or resizing a field
 * shifts them and fails these tests.
 */
package at.shared;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

import at.shared.TickerPlant.TickerPlantDefines;

public class ATServerProtocolDefinesTest {
	private final ATServerProtocolDefines d = new ATServerProtocolDefines();

	/**
	 * Wraps without copying; the absolute getters below read at byte offsets in little-endian
	 * order.
	 */
	private static ByteBuffer le(byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	private final TickerPlantDefines tpd = new TickerPlantDefines();

	private TickerPlantDefines.PRICE price(double value) {
		TickerPlantDefines.PRICE p = tpd.new PRICE();
		p.price = value;
		return p;
	}

	private static byte[] slice(byte[] bytes, int from, int to) {
		return Arrays.copyOfRange(bytes, from, to);
	}

	@Test
	public void packetHeaderRoundTrip() {
		ATServerProtocolDefines.PACKET_HEADER h = d.new PACKET_HEADER();
		h.packetId = 1;
		h.packetSize = 554;
		h.flags = 1;
		byte[] bytes = h.getBytes();
		// The header is 7 bytes: a 2-byte packetId, a 4-byte packetSize and a 1-byte flags. 554 is
		// 0x022A, so the size appears as 0x2A, 2, 0, 0.
		assertArrayEquals(new byte[] {1, 0, 0x2A, 2, 0, 0, 1}, bytes);

		ATServerProtocolDefines.PACKET_HEADER back = h.GetPacketHeader(bytes, 0);
		assertEquals(1, back.packetId);
		assertEquals(554, back.packetSize);
		assertEquals(1, back.flags);

		// The header is placed at offset 5 of a larger array to show that parsing honours the
		// start offset.
		byte[] inside = new byte[12];
		System.arraycopy(bytes, 0, inside, 5, 7);
		back = h.GetPacketHeader(inside, 5);
		assertEquals(1, back.packetId);
		assertEquals(554, back.packetSize);
		assertEquals(1, back.flags);

		// Six bytes is one short of a header, and the torn array below has only 5 bytes after
		// offset 5, so both parses must return null.
		assertNull(h.GetPacketHeader(slice(bytes, 0, 6), 0));
		byte[] torn = new byte[10];
		System.arraycopy(bytes, 0, torn, 5, 5);
		assertNull(h.GetPacketHeader(torn, 5));
	}

	@Test
	public void loginRequest() {
		ATServerProtocolDefines.AT_LOGIN_REQ req = d.new AT_LOGIN_REQ();
		req.requestId = 7;
		req.userId = "abc";
		req.encryptedDataSize = 56;
		// userId sits at byte 12 as UTF-16LE in a 40-byte slot ending at 52. "abc" takes 6 bytes,
		// leaving 34 zeros. The short at 52 and the GUID from 54 follow, with Data1's low byte
		// first.
		req.publicAPIUserId.Data1 = 0x11223344;
		byte[] bytes = req.getBytes();
		assertEquals(req.getLoginRequestSize(), bytes.length);
		assertEquals(7, le(bytes).getLong(0));
		assertArrayEquals(new byte[] {0x61, 0, 0x62, 0, 0x63, 0}, slice(bytes, 12, 18));
		assertArrayEquals(new byte[34], slice(bytes, 18, 52));
		assertEquals(56, le(bytes).getShort(52));
		assertArrayEquals(new byte[] {0x44, 0x33, 0x22, 0x11}, slice(bytes, 54, 58));

		// 26 letters need 52 bytes but only 20 chars fit. The char at offset 50 is 't', index 19,
		// and the size at 52 is unchanged, so the cut does not spill into the next field.
		req.userId = "abcdefghijklmnopqrstuvwxyz";
		bytes = req.getBytes();
		assertEquals('t', le(bytes).getChar(12 + 19 * 2));
		assertEquals(56, le(bytes).getShort(52));
	}

	@Test
	public void loginEncryptedData() {
		ATServerProtocolDefines.AT_LOGIN_REQ_ENCRYPTED_DATA data = d.new AT_LOGIN_REQ_ENCRYPTED_DATA();
		data.userPassword = "pw";
		data.sessionKey.Data4[7] = 9;
		byte[] bytes = data.getBytes();
		// 40 bytes of UTF-16LE password, "pw" then zeros, followed by the 16-byte GUID, whose last
		// Data4 byte lands at 55.
		assertEquals(56, bytes.length);
		assertArrayEquals(new byte[] {0x70, 0, 0x77, 0}, slice(bytes, 0, 4));
		assertArrayEquals(new byte[36], slice(bytes, 4, 40));
		assertEquals(9, bytes[55]);
	}

	@Test
	public void historyAndHolidayRequests() {
		ATServerProtocolDefines.AT_BARHISTORY_REQ bar = d.new AT_BARHISTORY_REQ();
		bar.symbol.symbol = "MSFT";
		bar.requestId = 3;
		bar.barHistoryType = 1;
		bar.includeExtendedHours = 1;
		bar.records = 100;
		bar.endDateTime = 5;
		byte[] bytes = bar.getData().GetActualBytesCopy();
		// The 14-byte symbol comes first, so requestId starts at 14. Single-byte fields sit at 22
		// and 25, records at 26 and endDateTime at 38.
		assertEquals(110, bytes.length);
		assertEquals('M', le(bytes).getChar(0));
		assertEquals(3, le(bytes).getLong(14));
		assertEquals(1, bytes[22]);
		assertEquals(1, bytes[25]);
		assertEquals(100, le(bytes).getInt(26));
		assertEquals(5, le(bytes).getLong(38));

		ATServerProtocolDefines.AT_TICKHISTORY_REQ tick = d.new AT_TICKHISTORY_REQ();
		tick.enableTrades = 1;
		tick.cursorType = 2;
		tick.records = 9;
		tick.endDateTime = 4;
		bytes = tick.getData().GetActualBytesCopy();
		// This layout is one byte shorter than the bar request, with records at 25 and endDateTime
		// at 37.
		assertEquals(109, bytes.length);
		assertEquals(1, bytes[23]);
		assertEquals(2, bytes[24]);
		assertEquals(9, le(bytes).getInt(25));
		assertEquals(4, le(bytes).getLong(37));

		ATServerProtocolDefines.AT_MARKET_HOLIDAYSLIST_REQ holidays = d.new AT_MARKET_HOLIDAYSLIST_REQ();
		holidays.requestId = 2;
		holidays.yearsGoingBack = 1;
		holidays.yearsGoingForward = 3;
		// Ten bytes: the 8-byte requestId, then one byte for each year count.
		assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 1, 3}, holidays.getData().GetActualBytesCopy());
	}

	@Test
	public void barHistoryResponseAndRecords() {
		ATServerProtocolDefines.AT_BARHISTORY_RESP resp = d.new AT_BARHISTORY_RESP();
		resp.origRequestId = 3;
		resp.symbol = tpd.new SYMBOL();
		resp.symbol.symbol = "IBM";
		resp.symbolStatus = 1;
		resp.recordCount = 2;
		byte[] bytes = resp.getBytes();
		// The symbol occupies bytes 8 to 22, then symbolStatus is at 23 and recordCount at 24.
		assertEquals(92, bytes.length);
		assertEquals(3, le(bytes).getLong(0));
		assertEquals('I', le(bytes).getChar(8));
		assertEquals(1, bytes[23]);
		assertEquals(2, le(bytes).getInt(24));

		ATServerProtocolDefines.AT_BARHISTORY_RECORD_CLOSE close = d.new AT_BARHISTORY_RECORD_CLOSE();
		close.open = price(1.5);
		close.high = price(2.5);
		close.low = price(0.5);
		close.close = price(2.0);
		close.volume = 10;
		close.barTime[0] = 4;
		bytes = close.getBytes();
		// Four 8-byte prices at 0, 8, 16 and 24, an 8-byte volume at 32, and barTime from 40.
		assertEquals(48, bytes.length);
		assertEquals(2.5, le(bytes).getDouble(8), 0);
		assertEquals(2.0, le(bytes).getDouble(24), 0);
		assertEquals(10, le(bytes).getLong(32));
		assertEquals(4, bytes[40]);

		ATServerProtocolDefines.AT_BARHISTORY_RECORD_LAST last = d.new AT_BARHISTORY_RECORD_LAST();
		last.open = close.open;
		last.high = close.high;
		last.low = close.low;
		last.last = price(3.0);
		bytes = last.getBytes();
		// Same 48-byte layout, with last taking the slot that close uses.
		assertEquals(48, bytes.length);
		assertEquals(0.5, le(bytes).getDouble(16), 0);
		assertEquals(3.0, le(bytes).getDouble(24), 0);
	}

	@Test
	public void marketMovers() {
		ATServerProtocolDefines.AT_MARKET_MOVERSDB_REQ db = d.new AT_MARKET_MOVERSDB_REQ();
		db.requestId = 6;
		db.symbolCount = 2;
		byte[] bytes = db.getBytes();
		assertEquals(74, bytes.length);
		assertEquals(6, le(bytes).getLong(0));
		assertEquals(2, le(bytes).getShort(8));

		ATServerProtocolDefines.AT_MARKET_MOVERS_STREAM_REQ stream = d.new AT_MARKET_MOVERS_STREAM_REQ();
		stream.requestType = 1;
		stream.symbol.symbol = "AAPL";
		bytes = stream.getData().GetActualBytesCopy();
		assertEquals(stream.getSize(), bytes.length);
		// requestType is at 8 and the symbol at 9 to 23. "AAPL" fills 8 bytes and leaves 6 zeros.
		assertEquals(87, bytes.length);
		assertEquals(1, bytes[8]);
		assertArrayEquals(new byte[] {0x41, 0, 0x41, 0, 0x50, 0, 0x4C, 0, 0, 0, 0, 0, 0, 0}, slice(bytes, 9, 23));

		// Ten chars need 20 bytes but only 7 fit. The char at 9 + 12 is 'G', index 6, and the
		// length stays 87.
		stream.symbol.symbol = "ABCDEFGHIJ";
		bytes = stream.getData().GetActualBytesCopy();
		assertEquals(87, bytes.length);
		assertEquals('G', le(bytes).getChar(9 + 12));
	}

	@Test
	public void quoteRequests() {
		ATServerProtocolDefines.AT_QUOTEDB_REQ db = d.new AT_QUOTEDB_REQ();
		db.requestId = 8;
		db.symbolCount = 1;
		db.fieldCount = 3;
		byte[] bytes = db.getBytes();
		assertEquals(db.getSize(), bytes.length);
		assertEquals(8, le(bytes).getLong(0));
		assertEquals(1, le(bytes).getShort(8));
		assertEquals(3, le(bytes).getShort(10));

		ATServerProtocolDefines.AT_QUOTESTREAM_REQ stream = d.new AT_QUOTESTREAM_REQ();
		stream.symbolCount = 4;
		stream.requestType = 2;
		bytes = stream.getBytes();
		assertEquals(stream.getSize(), bytes.length);
		assertEquals(4, le(bytes).getShort(8));
		assertEquals(2, bytes[10]);

		ATServerProtocolDefines.AT_QUOTEDB_DATA_ITEM item = d.new AT_QUOTEDB_DATA_ITEM();
		item.fieldType = 0x0102;
		item.fieldStatus = 3;
		item.dataType = 4;
		// 0x0102 is written low byte first as 2, 1, followed by one byte each for status and data
		// type.
		assertArrayEquals(new byte[] {2, 1, 3, 4}, item.getBytes());
	}
}
