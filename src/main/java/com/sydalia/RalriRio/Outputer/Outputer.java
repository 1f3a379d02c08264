/*
 * Walks a shared list of responses in order and hands each to a subclass hook that writes it; an
 * IOException on one response is printed and the loop continues with the next.
 */
package com.sydalia.RalriRio.Outputer;

import com.sydalia.RalriRio.Objects.Response;

import java.io.IOException;
import java.util.ArrayList;

public abstract class Outputer
{
	private ArrayList<Response> responseArr;
	
	public Outputer(ArrayList<Response> responseArr)
	{
		this.responseArr = responseArr;
	}

	protected abstract void printResponse(Response response) throws IOException;
	
	public void WriteOutput()
	{
		for(Response response : this.responseArr)
		{
			try
			{
				printResponse(response);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
