/*
 * Defines the byte layouts of a binary client/server protocol: a 7-byte packet header, packet id
 * constants, field bitmasks and one nested class per request, response, record or update message.
 * Classes with getBytes or getData ask a MemBuffer for a fixed-width slice per field and write
 * into it in a set order, so the order of those put calls and their widths make up the layout.
 * Only the header is parsed here, from little-endian bytes; classes without those methods are
 * plain field holders filled elsewhere. All nested classes are inner classes, so each instance
 * belongs to an ATServerProtocolDefines object and its shared TickerPlantDefines, which builds
 * their SYMBOL and PRICE fields.
 */
package at.shared;

import at.shared.TickerPlant.TickerPlantDefines;
import at.utils.jlib.MemBuffer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Constants in the nested classes are compile-time ints, so they can be read as
 * ATServerProtocolDefines.PacketId.LoginReq without any instance, while creating a nested object
 * needs an outer instance, as in defines.new PACKET_HEADER().
 */
public class ATServerProtocolDefines {
	/*************************************
	 * Types
	 **************************************/
	public static final int FundamentalNameMaxLength = 100;
    /**
     * Both lengths count characters; the login serializers double them because each character
     * becomes two UTF-16LE bytes, which gives 40-byte fields.
     */
    public static final int UserIdMaxLength = 20;
    public static final int UserPasswordMaxLength = 20;

    /**
     * The value is 7 = 2 (packetId) + 4 (packetSize) + 1 (flags). It must stay equal to
     * PACKET_HEADER.getPacketHeaderSize(), and GetPacketHeader uses it as the minimum number
     * of bytes after offset.
     */
    public static final int PACKET_HEADER_SIZE       =  7;
    /**
     * Shared by every nested struct of this object: SYMBOL and PRICE are inner classes of
     * TickerPlantDefines, so the field initializers below create them through this instance with
     * tpd.new.
     */
    private TickerPlantDefines tpd = new TickerPlantDefines();

	/*************************************
	 * Structures
	 **************************************/
	//--------------------------------//
	// PacketFlagType enum
	//--------------------------------//
	public class PacketFlagType
	{
		public static final int Encrypted = 1;

		/**
		 * The default is always replaced, because the only constructor assigns flagType.
		 */
		public int m_packetFlagType=Encrypted;
		public PacketFlagType(int flagType)
		{
			m_packetFlagType = flagType;
		}
	}

	//--------------------------------//
	// PACKET_HEADER struct
	//--------------------------------//
	public class PACKET_HEADER
	{
		/**
		 * GetPacketHeader reads packetId and packetSize as signed little-endian values, so a size
		 * of 0x80000000 or more on the wire comes out negative.
		 */
		public short packetId;
		public int packetSize;
		public byte flags;

		public int getPacketHeaderSize()
		{
			return 2 + 4 + 1;
		}

		/**
		 * Writes 2 + 4 + 1 = 7 bytes in the same field order GetPacketHeader reads them; the byte
		 * order of the two multi-byte fields is whatever the MemBuffer slices use.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			// short == 2 bytes
			buf.GetBuffer(2).putShort(packetId);
			// you don't need to bother about sign of int type for java
			buf.GetBuffer(4).putInt(packetSize);
			// byte == 1 byte
			buf.GetBuffer(1).put(flags);
			return buf.GetActualBytesCopy();
		}

		/**
		 * Ignores this object's own fields and returns a new header; only the 7 bytes from offset
		 * are read, and anything after them is left to the caller. Example: with bytes.length 10
		 * and offset 5 only 5 bytes remain, so null comes back.
		 */
		public PACKET_HEADER GetPacketHeader(byte[] bytes, int offset)
		{
			PACKET_HEADER header = new PACKET_HEADER();
			// The bytes left after offset are checked. A null return means fewer than 7 bytes
			// remain there, so the caller waits for more.
			if (bytes.length - offset < PACKET_HEADER_SIZE) {
				return null;
			}
			ByteArrayInputStream byte_in = new ByteArrayInputStream(bytes, offset, (bytes.length - offset));
			DataInputStream data_in = new DataInputStream(byte_in);

			// Read errors are swallowed. The check above leaves at least 7 bytes to read, so no
			// read comes up short.
			try {
				byte[] shortBytes = new byte[2];
				byte[] intBytes = new byte[4];
				data_in.read(shortBytes);
				data_in.read(intBytes);
				// Example: the bytes 02 00 give packetId 2 (PacketId.LoginResp) and 0A 00 00 00
				// give packetSize 10, because the low byte comes first.
				header.packetId = ByteBuffer.wrap(shortBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();
				header.packetSize = ByteBuffer.wrap(intBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
				// The seventh byte is taken as it is; a single byte has no byte order.
				header.flags = data_in.readByte();
			} catch (IOException ioe) {
				// ignore it
			}

			// Closing the DataInputStream also closes the ByteArrayInputStream beneath it, which
			// holds no system resource.
			try {
				data_in.close();
			} catch (IOException ioe) {
				// ignore for closing the stream
			}

			return header;
		}
	}

	//--------------------------------//
	// CustomerAccountStateType enum
	//--------------------------------//
	public class CustomerAccountStateType
	{
		public static final int CustomerAccountStateCreating = 1;
		public static final int CustomerAccountStateValidating = 2;
		public static final int CustomerAccountStateValid = 3;
		public static final int CustomerAccountStateClosed = 4;
		public static final int CustomerAccountStatePaymentPastDue = 5;
	}

	//--------------------------------//
	// PacketId enum
	//--------------------------------//
	public class PacketId
	{
		/**
		 * The ids run from 1 to 22 with no repeats, and each response is its request plus one:
		 * 1/2, 3/4, 5/6, 7/8, 9/10, 12/13, 14/15, 19/20. All of them fit the short packetId of the
		 * header.
		 */
		public static final int LoginReq = 1;
		public static final int LoginResp = 2;

		public static final int BarHistoryReq = 3;
		public static final int BarHistoryResp = 4;

		public static final int TickHistoryReq = 5;
		public static final int TickHistoryResp = 6;

		public static final int MarketMoversDbReq = 7;
		public static final int MarketMoversDbResp = 8;

		public static final int MarketMoversStreamReq = 9;
		public static final int MarketMoversStreamResp = 10;
		public static final int MarketMoversStreamUpdate = 11;

		public static final int QuoteDbReq = 12;
		public static final int QuoteDbResp = 13;

		public static final int QuoteStreamReq = 14;
		public static final int QuoteStreamResp = 15;
		public static final int StreamQuoteUpdate = 16;
		public static final int StreamTradeUpdate = 17;
		public static final int StreamRefreshUpdate = 18;

		public static final int MarketHolidaysListReq = 19;
		public static final int MarketHolidaysListResp = 20;
		
		public static final int ServerTimeUpdate = 21;
		public static final int DuplicateLoginDisconnectUpdate = 22;

		/**
		 * The default is always replaced, because the only constructor assigns packetId.
		 */
		public int m_PacketId = LoginReq;
		public PacketId(int packetId)
		{
			m_PacketId = packetId;
		}
	}

	//--------------------------------//
	// TradeMsgFieldType enum
	//--------------------------------//
	public class TradeMsgFieldType
	{
		/**
		 * The values are distinct powers of two, so a set of present fields is one OR'd int:
		 * LastPrice | LastSize = 4 | 8 = 12, all six give 63, and one field is tested with (mask &
		 * TradeMsgFieldLastPrice) != 0.
		 */
		public static final int TradeMsgFieldFlags = 1;
		public static final int TradeMsgFieldLastExchange = 2; /* byte */
		public static final int TradeMsgFieldLastPrice = 4;
		public static final int TradeMsgFieldLastSize = 8;
		public static final int TradeMsgFieldCondition = 16; /* byte [4] */
		public static final int TradeMsgFieldMultipleConditions = 32;
	}

	//--------------------------------//
	// QuoteMsgFieldType enum
	//--------------------------------//
	public class QuoteMsgFieldType
	{
		/**
		 * Same bitmask scheme over seven bits: BidPrice | AskPrice gives 8 | 16 = 24, and all
		 * seven fields set give 127.
		 */
		public static final int QuoteMsgFieldCondition = 1; /*byte*/
		public static final int QuoteMsgFieldBidExchange = 2; /*byte*/
		public static final int QuoteMsgFieldAskExchange = 4; /*byte*/
		public static final int QuoteMsgFieldBidPrice = 8;
		public static final int QuoteMsgFieldAskPrice = 16;
		public static final int QuoteMsgFieldBidSize = 32;
		public static final int QuoteMsgFieldAskSize = 64;
	}

	//--------------------------------//
	// AT_PERMISSIONS struct
	//--------------------------------//
	public class AT_PERMISSIONS
	{
		/**
		 * A fixed 255-byte block, all zero until filled.
		 */
		public byte[] permissions = new byte[255];
	}

	//--------------------------------//
	// AT_LOGIN_REQ struct
	//--------------------------------//
	public class AT_LOGIN_REQ
	{
		public long requestId;
		public int clientVersion;
		public String userId;

		public int encryptedDataSize;

		// Active Users required keys
		public ATServerAPIDefines.ATGUID publicAPIUserId = (new ATServerAPIDefines()).new ATGUID();
		public ATServerAPIDefines.ATGUID privateAPIUserIdKey= (new ATServerAPIDefines()).new ATGUID();
		public ATServerAPIDefines.ATGUID encryptedPrivateAPIUserId= (new ATServerAPIDefines()).new ATGUID();
    	public byte activeTickClientInstance;

		public byte[] reserved = new byte[451];
		/**
		 * 554 = 8 + 4 + 40 + 2 + 1 + 451 = 506 plus the three GUIDs, so it matches getBytes only
		 * when GetGuidSize() returns 16.
		 */
		public int getLoginRequestSize(){
			return 554;
		}

		/**
		 * Layout: requestId 8, clientVersion 4, userId 40, encryptedDataSize 2, three GUIDs, one
		 * client-instance byte, then 451 reserved bytes. Each GUID slice takes its width from
		 * GetGuidSize() but is filled with getBytes(), so the two must agree.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();

			buf.GetBuffer(8).putLong(requestId);
			// you don't need to bother about sign of int type for java
			buf.GetBuffer(4).putInt(clientVersion);
			//userId
			buf.GetBuffer(UserIdMaxLength * 2/*2byte for WCHARS*/).put(getUserIdArray());
			// short == 2 bytes
			buf.GetBuffer(2).putShort((short)encryptedDataSize);

			buf.GetBuffer(publicAPIUserId.GetGuidSize()).put(publicAPIUserId.getBytes());
			buf.GetBuffer(privateAPIUserIdKey.GetGuidSize()).put(privateAPIUserIdKey.getBytes());
			buf.GetBuffer(encryptedPrivateAPIUserId.GetGuidSize()).put(encryptedPrivateAPIUserId.getBytes());

			// byte == 1 byte
			buf.GetBuffer(1).put(activeTickClientInstance);

			//reserved
			buf.GetBuffer(reserved.length).put(reserved);

			return buf.GetActualBytesCopy();
		}
		/**
		 * Returns exactly 40 bytes: the UTF-16LE encoding of userId, cut at 40 bytes or padded
		 * with zeros. Example: "ab" encodes to 61 00 62 00, followed by 36 zero bytes. A null
		 * userId throws NullPointerException, and the catch does not fire in practice, since every
		 * Java platform must support UTF-16LE.
		 */
		public byte[] getUserIdArray() {
			int userIdLengthInBytes = UserIdMaxLength * 2;

			byte[] bytesUserId = new byte[userIdLengthInBytes];
			try {
				int actualLength = userId.getBytes("UTF-16LE").length;
				System.arraycopy(userId.getBytes("UTF-16LE"), 0, bytesUserId, 0, Math.min(userIdLengthInBytes, actualLength));
			} catch(UnsupportedEncodingException uee) {}

			return bytesUserId;
		}
	}

	/**
	 * Serializes a password and a session key into one buffer; nothing in this class encrypts the
	 * result.
	 */
	public class AT_LOGIN_REQ_ENCRYPTED_DATA
	{
		/**
		 * Starts as an empty string, which getPasswordArray turns into 40 zero bytes; a null here
		 * would throw NullPointerException there.
		 */
		public String userPassword = new String();
		public ATServerAPIDefines.ATGUID sessionKey = (new ATServerAPIDefines()).new ATGUID();

		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer().rewind();
			//userPassword
			int passLengthInBytes = UserPasswordMaxLength * 2;

			// The password always takes 40 bytes, so the session key follows at byte 40 of the
			// result and takes as many bytes as sessionKey.getBytes() returns.
			buf.GetBuffer(passLengthInBytes).put(getPasswordArray());
			//sessionKey
			buf.GetBuffer(sessionKey.getBytes().length).put(sessionKey.getBytes());

			return buf.GetActualBytesCopy();
		}

		/**
		 * Same 40-byte UTF-16LE rule as AT_LOGIN_REQ.getUserIdArray: cut at 40 bytes, padded with
		 * zeros, NullPointerException on null.
		 */
		public byte[] getPasswordArray() {
			int passLengthInBytes = UserPasswordMaxLength * 2;
			byte[] bytesPassword = new byte[passLengthInBytes];
			try {
				int actualLength = userPassword.getBytes("UTF-16LE").length;
				System.arraycopy(userPassword.getBytes("UTF-16LE"), 0, bytesPassword, 0, Math.min(passLengthInBytes, actualLength));
			} catch(UnsupportedEncodingException uee) {}

			return bytesPassword;
		}
	}

	//--------------------------------//
	// AT_LOGIN_RESP struct
	//--------------------------------//
	public class AT_LOGIN_RESP
	{
		/**
		 * No serializer or parser exists here; serverDateTime stays 8 raw bytes and permissions
		 * stays its 255-byte block.
		 */
		public long origRequestId;
		public long serverVersion;
		public byte responseType;
		public byte[] serverDateTime = new byte[8];
		public AT_PERMISSIONS permissions = new AT_PERMISSIONS();
		public byte[] reserved = new byte[500];
	}

	//--------------------------------//
	// AT_BARHISTORY_REQ struct
	//--------------------------------//
	public class AT_BARHISTORY_REQ
	{
		/**
		 * Created through the outer tpd, so getData can call symbol.getBytes() with no extra
		 * setup.
		 */
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();
		public long requestId;
		public byte barHistoryType;
		public byte cursorType;
		public byte intradayMinuteCompression;
		public byte includeExtendedHours;
		public int records;
		public long beginDateTime;
		public long endDateTime;

		public byte[] reserved= new byte[64];
		/**
		 * Returns the MemBuffer itself, not bytes, so the caller decides how to extract them.
		 * After the symbol it writes 8 + 1 + 1 + 1 + 1 + 4 + 8 + 8 + 64 = 96 bytes.
		 */
		public MemBuffer getData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(symbol.getBytes().length).put(symbol.getBytes());
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(1).put(barHistoryType);
			buf.GetBuffer(1).put(cursorType);
			buf.GetBuffer(1).put(intradayMinuteCompression);
			buf.GetBuffer(1).put(includeExtendedHours);
			buf.GetBuffer(4).putInt(records);
			buf.GetBuffer(8).putLong(beginDateTime);
			buf.GetBuffer(8).putLong(endDateTime);
			//reserved
			buf.GetBuffer(reserved.length).put(reserved);
			return buf;
		}
	}

	//--------------------------------//
	// AT_BARHISTORY_RESP struct
	//--------------------------------//
	public class AT_BARHISTORY_RESP
	{
		public long origRequestId;
		/**
		 * Unlike the request classes, symbol starts null here, so getBytes throws
		 * NullPointerException until a SYMBOL is assigned.
		 */
		public TickerPlantDefines.SYMBOL symbol;
		public byte responseType;
		public byte symbolStatus;
		public int recordCount;
		
		public byte[] reserved =new byte[64];

		/**
		 * Writes origRequestId's 8 bytes, then the symbol, then 1 + 1 + 4 + 64 = 70 more bytes.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();

			// you don't need to bother about sign of long type for java
			buf.GetBuffer(8).putLong(origRequestId);
			buf.GetBuffer(symbol.getBytes().length).put(symbol.getBytes());
			buf.GetBuffer(1).put(responseType);
			buf.GetBuffer(1).put(symbolStatus);
			buf.GetBuffer(4).putInt(recordCount);
			buf.GetBuffer(/*byte length*/reserved.length).put(reserved);
			return buf.GetBytesArray();
		}
	}

	//--------------------------------//
	// AT_BARHISTORY_RECORD struct
	//--------------------------------//
	public class AT_BARHISTORY_RECORD
	{
		/**
		 * open, high and low start null; the getBytes of both subclasses needs all three set
		 * first.
		 */
		public TickerPlantDefines.PRICE open;
		public TickerPlantDefines.PRICE high;
		public TickerPlantDefines.PRICE low;
		public long volume;
		public byte[] barTime=new byte[8];
	}

	//--------------------------------//
	// AT_BARHISTORY_RECORD_CLOSE struct
	//--------------------------------//
	public class AT_BARHISTORY_RECORD_CLOSE extends AT_BARHISTORY_RECORD
	{
		public TickerPlantDefines.PRICE close;

		/**
		 * Writes the four prices in open, high, low, close order, then volume's 8 bytes and the 8
		 * raw barTime bytes; close must be set as well.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(open.getBytes().length).put(open.getBytes());
			buf.GetBuffer(high.getBytes().length).put(high.getBytes());
			buf.GetBuffer(low.getBytes().length).put(low.getBytes());
			buf.GetBuffer(close.getBytes().length).put(close.getBytes());
			// you don't need to bother about sign of long type for java
			buf.GetBuffer(8).putLong(volume);
			buf.GetBuffer(8).put(barTime);

			return buf.GetBytesArray();
		}
	}

	//--------------------------------//
	// AT_BARHISTORY_RECORD_LAST struct
	//--------------------------------//
	public class AT_BARHISTORY_RECORD_LAST extends AT_BARHISTORY_RECORD
	{
		public TickerPlantDefines.PRICE last;

		/**
		 * Same layout as the close variant with last in the fourth price slot, so the two records
		 * can be told apart only by context, not by any marker in the bytes.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();

			buf.GetBuffer(open.getBytes().length).put(open.getBytes());
			buf.GetBuffer(high.getBytes().length).put(high.getBytes());
			buf.GetBuffer(low.getBytes().length).put(low.getBytes());
			buf.GetBuffer(last.getBytes().length).put(last.getBytes());
			// you don't need to bother about sign of long type for java
			buf.GetBuffer(8).putLong(volume);
			buf.GetBuffer(8).put(barTime);

			return buf.GetBytesArray();
		}
	}

	//--------------------------------//
	// AT_TICKHISTORY_REQ struct
	//--------------------------------//
	public class AT_TICKHISTORY_REQ
	{
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();
		public long requestId;
		public byte enableQuotes;
		public byte enableTrades;
		public byte cursorType;
		public int records;
		public long beginDateTime;
		public long endDateTime;

		public byte[] reserved = new byte[64];
		/**
		 * Same symbol-first scheme as the bar-history request; after the symbol come 8 + 1 + 1 + 1
		 * + 4 + 8 + 8 + 64 = 95 bytes.
		 */
		public MemBuffer getData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(symbol.getBytes().length).put(symbol.getBytes());
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(1).put(enableQuotes);
			buf.GetBuffer(1).put(enableTrades);
			buf.GetBuffer(1).put(cursorType);
			buf.GetBuffer(4).putInt(records);
			buf.GetBuffer(8).putLong(beginDateTime);
			buf.GetBuffer(8).putLong(endDateTime);
			//reserved
			buf.GetBuffer(reserved.length).put(reserved);
			return buf;
		}
	}

	//--------------------------------//
	// AT_TICKHISTORY_RESP struct
	//--------------------------------//
	public class AT_TICKHISTORY_RESP
	{
		/**
		 * Field holder only; unlike AT_BARHISTORY_RESP, its symbol is created up front.
		 */
		public long origRequestId;
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();
		public byte responseType;
		public byte symbolStatus;
		public int recordCount;
		public byte[] reserved = new byte[64];
	}

	//--------------------------------//
	// AT_TICKHISTORY_RECORD struct
	//--------------------------------//
	public class AT_TICKHISTORY_RECORD
	{
		/**
		 * Common base of the trade and quote records below; no class in this file reads or writes
		 * any of them.
		 */
		public byte recordType;
	}

	//--------------------------------//
	// AT_TICKHISTORY_TRADE_RECORD struct
	//--------------------------------//
	public class AT_TICKHISTORY_TRADE_RECORD extends AT_TICKHISTORY_RECORD
	{
		public byte lastExchange;
		public byte[] lastCondition = new byte[4];
		public TickerPlantDefines.PRICE lastPrice = tpd.new PRICE();
		public int lastSize;
		public byte[] tradeDateTime = new byte[8];
	}

	//--------------------------------//
	// AT_TICKHISTORY_QUOTE_RECORD struct
	//--------------------------------//
	public class AT_TICKHISTORY_QUOTE_RECORD extends AT_TICKHISTORY_RECORD
	{
		public byte bidExchange;
		public byte askExchange;
		public byte quoteCondition;
		public TickerPlantDefines.PRICE bidPrice = tpd.new PRICE();
		public TickerPlantDefines.PRICE askPrice = tpd.new PRICE();
		public int bidSize;
		public int askSize;
		public byte[] quoteDateTime = new byte[8];
	}

	//--------------------------------//
	// AT_MARKET_HOLIDAYSLIST_REQ struct
	//--------------------------------//
	public class AT_MARKET_HOLIDAYSLIST_REQ
	{
		public long requestId;
		public byte yearsGoingBack;
		public byte yearsGoingForward;

		/**
		 * Writes exactly 8 + 1 + 1 = 10 bytes, with no reserved tail.
		 */
		public MemBuffer getData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(1).put(yearsGoingBack);
			buf.GetBuffer(1).put(yearsGoingForward);
			return buf;
		}
	}

	//--------------------------------//
	// AT_MARKET_HOLIDAYSLIST_RESP struct
	//--------------------------------//
	public class AT_MARKET_HOLIDAYSLIST_RESP
	{
		public long origRequestId;
		public short holidaysCount;
	}

	//--------------------------------//
	// AT_MARKET_HOLIDAYSLIST_ITEM struct
	//--------------------------------//
	public class AT_MARKET_HOLIDAYSLIST_ITEM
	{
		public byte symbolType;
		public byte[] beginDateTime = new byte[8];
		public byte[] endDateTime =  new byte[8];
	}

	//--------------------------------//
	// AT_MARKET_MOVERSDB_REQ struct
	//--------------------------------//
	public class AT_MARKET_MOVERSDB_REQ
	{
		public long requestId;
		public short symbolCount;

		public byte[] reserved = new byte[64];

		/**
		 * Builds a fresh buffer on each call and copies its written bytes, 8 + 2 + 64 = 74 of
		 * them.
		 */
		public byte[] getBytes(){
			return GetData().GetActualBytesCopy();
		}

		public MemBuffer GetData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(2).putShort( symbolCount);
			//reserved
			buf.GetBuffer(reserved.length).put(reserved);
			return buf;
		}
	}

	//--------------------------------//
	// AT_MARKET_MOVERSDB_RESP struct
	//--------------------------------//
	public class AT_MARKET_MOVERSDB_RESP
	{
		public long origRequestId;
		public byte responseType;
		public short marketMoversCount;

		public byte[] reserved = new byte[64];
	}

	//--------------------------------//
	// AT_MARKET_MOVERS_ITEM
	//--------------------------------//
	public class AT_MARKET_MOVERS_ITEM
	{
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();
		public TickerPlantDefines.PRICE lastPrice = tpd.new PRICE();
		public TickerPlantDefines.PRICE closePrice = tpd.new PRICE();
		public long volume;

		public byte[] lastDateTime = new byte[8];
		/**
		 * The name is a fixed 100-byte array, not a String; its decoding is left to whoever reads
		 * it.
		 */
		public byte[] name = new byte[FundamentalNameMaxLength];
	}

	//--------------------------------//
	// AT_MARKET_MOVERS
	//--------------------------------//
	public class AT_MARKET_MOVERS
	{
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();
		public byte status;
		/**
		 * Reading MarketMoversItemsCount before its declaration is legal because it is a
		 * compile-time constant; the constructor then fills all 15 slots, so no item is null.
		 */
		public AT_MARKET_MOVERS_ITEM[] items = new AT_MARKET_MOVERS_ITEM[MarketMoversItemsCount];
		public static final int MarketMoversItemsCount = 15;

		public AT_MARKET_MOVERS()
		{
			for (int i = 0; i < MarketMoversItemsCount; i++) {
				items[i] = new AT_MARKET_MOVERS_ITEM();
			}
		}
	}

	//--------------------------------//
	// AT_MARKET_MOVERS_STREAM_REQ struct
	//--------------------------------//
	public class AT_MARKET_MOVERS_STREAM_REQ
	{
		public long requestId;
		public byte requestType;
		public TickerPlantDefines.SYMBOL symbol = tpd.new SYMBOL();

		public byte[] reserved = new byte[64];

		/**
		 * 87 bytes, where 14 stands for the symbol slice, so it matches getData only while
		 * symbol.getSize() returns 14.
		 */
		public int getSize() {
			return 8 + 1 + 14 + 64;
		}

		public MemBuffer getData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(1).put(requestType);
			// The slice width comes from getSize() while the content comes from getBytes(), so
			// those two must agree.
			buf.GetBuffer(symbol.getSize()).put(symbol.getBytes());
			buf.GetBuffer(reserved.length).put(reserved);
			return buf;
		}
	}

	//--------------------------------//
	// AT_MARKET_MOVERS_STREAM_RESP struct
	//--------------------------------//
	public class AT_MARKET_MOVERS_STREAM_RESP
	{
		public long origRequestId;
		public byte origRequestType;
		public byte streamResponseType;

		public byte[] reserved = new byte[64];
	}

	//--------------------------------//
	// AT_MARKET_MOVERS_STREAM_UPDATE struct
	//--------------------------------//
	public class AT_MARKET_MOVERS_STREAM_UPDATE
	{
		/**
		 * marketMovers starts null, unlike the 15 items that an AT_MARKET_MOVERS builds for
		 * itself.
		 */
		public AT_MARKET_MOVERS marketMovers;

		public byte[] lastUpdateTime = new byte[8];
	}

	//--------------------------------//
	// AT_QUOTEDB_REQ
	//--------------------------------//
	public class AT_QUOTEDB_REQ
	{
		public long requestId;

		public short symbolCount;
		public short fieldCount;

		/**
		 * 12 bytes, matching getData; the symbols and fields counted by symbolCount and fieldCount
		 * are not part of this buffer.
		 */
		public int getSize() {
			return 8+2+2;
		}

		public MemBuffer getData() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(2).putShort(symbolCount);
			buf.GetBuffer(2).putShort(fieldCount);
			return buf;
		}

		public byte[] getBytes() {
			return getData().GetActualBytesCopy();
		}
	}

	//--------------------------------//
	// AT_QUOTEDB_RESP
	//--------------------------------//
	public class AT_QUOTEDB_RESP
	{
		public long origRequestId;
		public byte responseType;

		public short responseItemCount; // number of symbols
	}

	//--------------------------------//
	// AT_QUOTEDB_RESP_ITEM
	//--------------------------------//
	public class AT_QUOTEDB_RESP_ITEM
	{
		public TickerPlantDefines.SYMBOL symbol;
		public byte symbolStatus;

		public short dataItemCount;
	}

	//--------------------------------//
	// AT_QUOTEDB_DATA_ITEM
	//--------------------------------//
	public class AT_QUOTEDB_DATA_ITEM
	{
		public short fieldType;
		public byte fieldStatus;
		public byte dataType;

		/**
		 * Writes 2 + 1 + 1 = 4 bytes per data item.
		 */
		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(2).putShort(fieldType);
			buf.GetBuffer(1).put(fieldStatus);
			buf.GetBuffer(1).put(dataType);
			return buf.GetActualBytesCopy();
		}
	}

	//--------------------------------//
	// AT_QUOTESTREAM_REQ
	//--------------------------------//
	public class AT_QUOTESTREAM_REQ
	{
		public long requestId;
		public short symbolCount;
		public byte requestType;

		/**
		 * 11 bytes, matching getBytes; the symbols counted by symbolCount are not written here.
		 */
		public int getSize() {
			return 8+2+1;
		}

		public byte[] getBytes() {
			MemBuffer buf = new MemBuffer();
			buf.GetBuffer(8).putLong(requestId);
			buf.GetBuffer(2).putShort(symbolCount);
			buf.GetBuffer(1).put(requestType);
			return buf.GetActualBytesCopy();
		}
	}

	//--------------------------------//
	// AT_QUOTESTREAM_RESP
	//--------------------------------//
	public class AT_QUOTESTREAM_RESP
	{
		public long origRequestId;
		public byte origRequestType;
		public byte streamResponseType;

		public short responseItemCount; // number of symbols being subscribed
	}

	//--------------------------------//
	// AT_QUOTESTREAM_RESP_ITEM
	//--------------------------------//
	public class AT_QUOTESTREAM_RESP_ITEM
	{
		public TickerPlantDefines.SYMBOL symbol;
		public byte symbolStatus;
	}

	//--------------------------------//
	// AT_QUOTESTREAM_TRADE_UPDATE
	//--------------------------------//
	public class AT_QUOTESTREAM_TRADE_UPDATE
	{
		public TickerPlantDefines.SYMBOL symbol;
		public long flags;
		public byte[] condition =new byte[4];
		public byte lastExchange;
		public TickerPlantDefines.PRICE lastPrice;
		public long lastSize;
		public long lastDateTime;
	}

	//--------------------------------//
	// AT_QUOTESTREAM_QUOTE_UPDATE
	//--------------------------------//
	public class AT_QUOTESTREAM_QUOTE_UPDATE
	{
		public TickerPlantDefines.SYMBOL symbol;
		public byte condition;
		public byte bidExchange;
		public byte askExchange;
		public TickerPlantDefines.PRICE bidPrice;
		public TickerPlantDefines.PRICE askPrice;
		public long bidSize;
		public long askSize;
		public long quoteDateTime;
	}

	//--------------------------------//
	// AT_QUOTESTREAM_REFRESH_UPDATE
	//--------------------------------//
	public class AT_QUOTESTREAM_REFRESH_UPDATE
	{
		/**
		 * The SYMBOL and PRICE fields of the stream update classes all start null and must be
		 * assigned by whoever fills the update.
		 */
		public TickerPlantDefines.SYMBOL symbol;

		public byte[] lastCondition = new byte[4];
		public byte quoteCondition;

		public TickerPlantDefines.PRICE openPrice;
		public TickerPlantDefines.PRICE lastPrice;
		public TickerPlantDefines.PRICE highPrice;
		public TickerPlantDefines.PRICE lowPrice;
		public TickerPlantDefines.PRICE closePrice;
		public TickerPlantDefines.PRICE prevClosePrice;
		public TickerPlantDefines.PRICE afterMarketClosePrice;
		public TickerPlantDefines.PRICE bidPrice;
		public TickerPlantDefines.PRICE askPrice;
		public byte lastExchange;
		public byte bidExchange;
		public byte askExchange;
		public int bidSize;
		public int askSize;
		public int lastSize;
		public long volume;
	}

	//--------------------------------//
	// AT_SERVERTIME_UPDATE
	//--------------------------------//
	public class AT_SERVERTIME_UPDATE
	{
		public ATServerAPIDefines.SYSTEMTIME serverDateTime;
	}

}
