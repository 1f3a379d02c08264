/*
 * Writes the same text as the console variant into a caller-supplied buffered stream, converting
 * strings with the platform default charset. This class never flushes or closes the stream, so
 * buffered bytes stay pending until the caller does.
 */
package com.sydalia.RalriRio.Outputer;

import com.sydalia.RalriRio.Objects.Response;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OutputerFile extends Outputer {

	private BufferedOutputStream outputFile;
	
	public OutputerFile(ArrayList<Response> responseArr,BufferedOutputStream outputFile)
	{
		super(responseArr);
		this.outputFile = outputFile;
	}

	@Override
	protected void printResponse(Response response) throws IOException
	{
		outputFile.write(("\n" + response.getFunctionName() + "\n").getBytes());
		if(response.isError())
		{
			outputFile.write("+PROGRESS\n+0 0\n".getBytes());
			outputFile.write(response.getErrMessage().toString().getBytes());
		}
		else
		{
			outputFile.write("+PROGRESS\n+100 100\n".getBytes());
		}
	}
}
