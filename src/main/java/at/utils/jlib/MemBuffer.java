package at.utils.jlib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A growing byte buffer that the protocol structs write their fields into, one slot at a time,
 * in the peer's little-endian order.
 */
public class MemBuffer {
	private byte[] m_bytes = new byte[64];
	private int m_size = 0;

	/**
	 * Appends size zero bytes and returns a little-endian ByteBuffer over exactly those bytes.
	 * A put shorter than the slot leaves the rest of it zero.
	 */
	public ByteBuffer GetBuffer(int size)
	{
		if (m_size + size > m_bytes.length) {
			m_bytes = Arrays.copyOf(m_bytes, Math.max(m_bytes.length * 2, m_size + size));
		}
		int start = m_size;
		m_size += size;
		return ByteBuffer.wrap(m_bytes, start, size).slice().order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * The bytes written so far.
	 */
	public ByteBuffer GetBuffer()
	{
		return ByteBuffer.wrap(m_bytes, 0, m_size).slice().order(ByteOrder.LITTLE_ENDIAN);
	}

	public byte[] GetActualBytesCopy()
	{
		return Arrays.copyOf(m_bytes, m_size);
	}

	public byte[] GetBytesArray()
	{
		return GetActualBytesCopy();
	}
}
