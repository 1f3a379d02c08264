/*
 * Entry point of a tester that loads function definitions from an XML configuration, runs an
 * external executable once per function, and reports the errors and warnings each run printed.
 * Definitions are handled in list order. The entry named Util.commonParametersTag is not run; its
 * parameter string is passed to Util for each function after it. Each run's reader goes to
 * ErrorParser.getError, and the collected Responses are written to the file named by the first
 * argument, or to the console when that argument is missing or empty.
 */
package com.sydalia.RalriRio;

import com.sydalia.RalriRio.Objects.Parameters;
import com.sydalia.RalriRio.Objects.Response;
import com.sydalia.RalriRio.Outputer.OutputerCMD;
import com.sydalia.RalriRio.Outputer.OutputerFile;
import com.sydalia.RalriRio.Util.Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RalriRio {

	public static void main(String[] args) throws Exception {

		ArrayList<Response> responseList = new ArrayList<Response>();

		try {

			System.out.print("Welcome to the WiderSky-Tester!\n\n" + "Loading XML configuration file...");
			List<Parameters> paramlist = Util.loadXMLintoLists();

			if(paramlist==null){
				System.out.println("Error in loadXMLintoLists, exiting...");
				return;
			}
			
			System.out.println("Done.");


			System.out.print("Getting the Widersky executable's name...");
			String WiderSkyExecName = Util.getWiderSkyExecName();
			
			// Auto-detection failing is not fatal; the name from the XML file is tried next, and
			// only when both are null does the program stop.
			if(WiderSkyExecName == null){
				System.out.println("Warning : could not auto-detect the executable's name, trying to read it from the xml file.");
				WiderSkyExecName = Util.getWiderSkyExecNameFromXml();
				
				if(WiderSkyExecName == null){
					System.out.println("Error: the executable's name was not found in the xml file");
					return;
				}
			}
			
			System.out.println("Done.\nThe WiderSky-Tester will use the following executable : " + WiderSkyExecName);
			System.out.println();
			
			
			String commonParams = null;

			//Iterating over our functions
			System.out.println("Iterating through the mentioned functions :");
			
			for (Parameters currFunct : paramlist) {
				
				// Functions listed before the common-parameters entry are run with commonParams
				// still null.
				if(currFunct.getParamName().equals(Util.commonParametersTag)){
					commonParams = currFunct.getParameterString();
					continue;
				}
				
				System.out.println("Running function : " + currFunct.getParamName());

				//Running the widersky
				BufferedReader commandOutput = Util.runSymApiRetBufferedReader(WiderSkyExecName,currFunct,commonParams);
				
				System.out.print("Checking the function's streams...");

				//Collecting the errors and warnings reported by the function
				responseList.add(ErrorParser.getError(currFunct.getParamName(),commandOutput));
				System.out.println("Done.");

				System.out.println();
			}


			
			if(args.length > 0 && !args[0].equals("")) {
				BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(args[0]));

				OutputerFile outputerFile = new OutputerFile(responseList,output);
				System.out.print("Writing results into the output file " +  args[0] + " ...");
				outputerFile.WriteOutput();
				// Closing flushes the buffered stream so the written results reach the file.
				output.close();
				System.out.println("Done.");


			} else{	
				OutputerCMD outputerCMD = new OutputerCMD(responseList);
				outputerCMD.WriteOutput();
			}


		} catch (Exception e) {
			// Any failure ends the run with a stack trace, and the Responses gathered so far are
			// not written out.
			e.printStackTrace();
		}
	}


}
