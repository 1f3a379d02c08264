/*
 * Wraps an input stream in a character reader built over it at construction. run, usable as a
 * thread body, closes the raw stream first and then the reader, and any IOException from either
 * close is discarded.
 */
package com.sydalia.RalriRio.Objects;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamLocalReader implements Runnable {

	private InputStream stream;
	private BufferedReader bufferedReaderStream;
	
	static BufferedOutputStream output;

	public InputStreamLocalReader(InputStream inputStream)
	{
		this.stream = inputStream;
		this.bufferedReaderStream = new BufferedReader(new InputStreamReader(new DataInputStream(stream)));
	}

	@Override
	public void run() 
	{

		try {
			this.stream.close();
			this.bufferedReaderStream.close();
			
		} catch (IOException e) {
		}


	}


}
