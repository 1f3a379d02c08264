/*
 * Writes each response to standard output as a blank line, its function name, then a progress
 * block: "+0 0" plus the error message on error, otherwise "+100 100".
 */
package com.sydalia.RalriRio.Outputer;

import com.sydalia.RalriRio.Objects.Response;

import java.io.IOException;
import java.util.ArrayList;

public class OutputerCMD extends Outputer {

	public OutputerCMD(ArrayList<Response> responseArr) {
		super(responseArr);
	}

	@Override
	protected void printResponse(Response response) throws IOException
	{	
		System.out.print("\n" +response.getFunctionName() + "\n");
		if(response.isError())
		{
			System.out.print("+PROGRESS\n+0 0\n");
			System.out.print(response.getErrMessage());
		}
		else
		{
			System.out.print("+PROGRESS\n+100 100\n");
		}
	}
}
