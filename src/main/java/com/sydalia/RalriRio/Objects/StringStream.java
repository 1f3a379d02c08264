/*
 * Reads an InputStream to its end in 4096-byte chunks into a DynamicBufferOutputStream and returns
 * the bytes decoded with the platform default charset. The two append methods delegate to that
 * read, so each one drains the stream.
 */
package com.sydalia.RalriRio.Objects;

import java.io.IOException;
import java.io.InputStream;

public class StringStream {
	private InputStream m_input = null;
	private boolean m_closeInputOnEnd = true;
		public StringStream(InputStream in) {
		m_input = in;
	}

		public void setCloseInputOnEnd(boolean close){
		m_closeInputOnEnd = close;
	}

		public String loadAllToString() throws IOException{
		DynamicBufferOutputStream out = new DynamicBufferOutputStream();
		byte[] buffer = new byte[4096];
				int n;
		while ((n = m_input.read(buffer)) != -1) {					out.write(buffer,0,n);
		}
		
		// The input is closed only after a full read; if read throws, this line is not reached.
		if(m_closeInputOnEnd)
			m_input.close();
		
		return out.getResultString();	}
		public void loadAllToStringBuffer(StringBuffer strbuf) throws IOException{
		strbuf.append(loadAllToString());
	}
		public void loadAllToStringBuilder(StringBuilder builder) throws IOException{
		builder.append(loadAllToString());
	}
}
