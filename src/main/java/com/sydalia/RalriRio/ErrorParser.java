package com.sydalia.RalriRio;

import com.sydalia.RalriRio.Objects.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashSet;

public class ErrorParser {
	
	/**
	 * Collects distinct lines starting with "ERROR:" or "WARNING:" from the stream and skips all
	 * other lines. An empty stream is also reported as an error.
	 */
	public static Response getError(String funcName, BufferedReader streamErr) {
		
		HashSet<String> errorsList = new HashSet<String>();
		StringBuffer sb = new StringBuffer();
		Response response = new Response(funcName,false,sb);

		
		
		try {
			String s;

			//Read the first line of stderr, which is often an "ERROR: " or "WARNING: ", since there are cases where there might be other lines that we shall ignore
			if((s = streamErr.readLine())!=null){
				
				// Each reported line ends with its newline.
				if(s.startsWith("ERROR:") || s.startsWith("WARNING:")){
					sb.append(s + "\n");
					response.setError(true);
					errorsList.add(s);
				}
				
				while ((s = streamErr.readLine()) != null) {

					if(s.startsWith("ERROR:") || s.startsWith("WARNING:")) {
						// A repeated line is reported only once.
						if(!errorsList.contains(s)) {
							sb.append(s + "\n");
							response.setError(true);
							errorsList.add(s);
						}
					}
				}

			} else{
				response.setError(true);
				sb.append("Error while receiving response");
			}
			return response;

		} catch(IOException e) {
			return new Response(funcName,true,new StringBuffer("Error while reading error stream: \n" + e.getMessage()));
		}
	}


}
