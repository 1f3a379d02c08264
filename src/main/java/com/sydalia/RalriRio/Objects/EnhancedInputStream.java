/*
 * Wraps one InputStream and drains it in one of several ways: into a String through StringStream,
 * into a byte array, into another OutputStream, or as a UTF-8 character reader. The boolean
 * setters take effect only if called before a drain method, since the drains read them when they
 * run. By default the input is closed at the end, and copyTo also closes its output. Each drain
 * reads the stream to its end.
 */
package com.sydalia.RalriRio.Objects;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;

import org.apache.commons.io.output.NullOutputStream;

public class EnhancedInputStream {
	private InputStream m_in;
	
	private boolean m_closeInputOnEnd = true;
	private boolean m_closeOutputOnEnd = true;
	private boolean m_consoleDebug = false;
	private boolean m_flush = false;
		public EnhancedInputStream(InputStream in) {
		m_in = in;
	}
		public void setConsoleDebug(boolean debug){
		m_consoleDebug = debug;
	}
		public void setFlush(boolean flush){
		m_flush = flush;
	}
		public void setCloseInputOnEnd(boolean close){
		m_closeInputOnEnd = close;
	}
	public void setCloseOutputOnEnd(boolean close){
		m_closeOutputOnEnd = close;
	}
	
	public String loadToString() throws Exception{
			try {
			StringStream ss = new StringStream(m_in);
			ss.setCloseInputOnEnd(m_closeInputOnEnd);
			return ss.loadAllToString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}	}
	
	public void copyToNull() throws Exception {
		copyTo(new NullOutputStream());
	}
	
		public void copyTo(OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[64000];
						int n;
			while ((n = m_in.read(buffer)) != -1) {	
				if(m_consoleDebug)
					System.out.println("ein debug (" + new String(buffer,0,n) + ")");

				
				// A null output still reads the input to its end, discarding the bytes.
				if(out == null)
					continue;				
				
				out.write(buffer, 0, n);
				if(m_flush)
					out.flush();
			}

		} catch (Exception e) {
			// A failure is printed and rethrown; the streams are closed either way.
			e.printStackTrace();
			throw e;
		} finally {
						// Closing runs in finally, so the streams are closed after a failure as
						// well as after a full copy, as the flags allow.
						if(m_closeInputOnEnd)
				m_in.close();
			if(m_closeOutputOnEnd && out!=null)
				out.close();
		}
	}
		public byte[] loadToBuffer(int initialBufferSize) throws IOException {
		byte[] result = new byte[initialBufferSize];
		int totalRead = 0;
		byte[] buffer = new byte[64000];
		
		int n;
		while ((n = m_in.read(buffer)) != -1) {
			int newSize = totalRead + n;
			if (newSize > result.length) {
				// The array grows to at least twice its old size. Starting from length 0, a
				// 5000-byte read gives max(0, 5000) = 5000; a second 5000-byte read gives
				// max(10000, 10000) = 10000.
				byte[] temp = new byte[Math.max(2 * result.length, newSize)];
				System.arraycopy(result, 0, temp, 0, totalRead);
				result = temp;
			}
			System.arraycopy(buffer, 0, result, totalRead, n);
			totalRead += n;
		}
		if (m_closeInputOnEnd) {
			m_in.close();
		}
		// The result is trimmed so its length equals the bytes actually read; in the example
		// above, 10000 bytes read into a 10000 array needs no copy.
		if (totalRead != result.length) {
			byte[] temp = new byte[totalRead];
			System.arraycopy(result, 0, temp, 0, totalRead);
			result = temp;
		}
		return result;
	}
	
		public byte[] loadToBuffer() throws IOException {
		return loadToBuffer(0);
	}

	public LineNumberReader getLineNumberReader() throws Exception {
        try {
        	return new LineNumberReader(getReader());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

	}
	
	public InputStreamReader getReader() throws Exception {
        try {
            // Decodes as UTF-8 whatever the platform default charset is, over a 64000-byte buffer.
            return new InputStreamReader(new BufferedInputStream(m_in,64000),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

	}


	
}
