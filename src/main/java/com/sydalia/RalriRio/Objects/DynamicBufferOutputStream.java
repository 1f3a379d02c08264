/*
 * Collects written bytes in a growable array so they can be read back as a String or an
 * InputStream. Each write calls makeAvailable first, which keeps m_used no larger than
 * m_buffer.length.
 */
package com.sydalia.RalriRio.Objects;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DynamicBufferOutputStream extends OutputStream {
		private byte[] m_buffer = new byte[1024];
	private int m_used = 0;
		private void makeAvailable(int amount) {
		if (m_buffer.length - m_used >= amount) {
			return;
		}
				// Capacity doubles, or jumps to exactly what is needed when doubling falls short.
				// With 1024 bytes used and 3000 more requested, doubling gives 2048, so the new
				// length is 4024.
				int newLength = m_buffer.length * 2;
				if (amount + m_used > newLength) {
			newLength = m_used + amount;
		}
				byte[] temp = m_buffer;
		m_buffer = new byte[newLength];
		System.arraycopy(temp, 0, m_buffer, 0, m_used);
	}
		public void write(int b) throws IOException {
		makeAvailable(1);
		m_buffer[m_used] = (byte)b;
		m_used++;
	}
		public void write(byte[] buffer) throws IOException {
		write(buffer, 0, buffer.length);
	}
		public void write(byte[] buffer, int offset, int length) throws IOException {
		makeAvailable(length);
		System.arraycopy(buffer, offset, m_buffer, m_used, length);
		m_used += length;
	}
	
		public void close() {
			}	
		public String getResultString() {
		return new String(m_buffer, 0, m_used);
	}

	public InputStream getResultInputStream() throws Exception {
		try {			
			return new ByteArrayInputStream(m_buffer,0,m_used);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}



    public void clear() {
		// After clear the array has length zero, so doubling yields zero and the next write sizes
		// the array to exactly what it needs.
		m_buffer = new byte[0];
		m_used = 0;		
	}
	public int getSize() {
		return m_used;
	}
}
