/*
 * Reads the tester configuration from testerInput.xml, resolved against the working directory,
 * builds command lines for an external executable, and runs it. loadXMLintoLists returns the
 * common parameters first, then one Parameters per function element. getCommandString turns a
 * function name into its enum ordinal and appends that function's parameters and a common string.
 * The executable path is either read from the XML or built from OS name, architecture and a
 * version got by running a probe executable. Most failures are printed and turned into null
 * returns.
 */
package com.sydalia.RalriRio.Util;

import com.sydalia.RalriRio.Objects.C_FUNCTION;
import com.sydalia.RalriRio.Objects.Command;
import com.sydalia.RalriRio.Objects.InputStreamLocalReader;
import com.sydalia.RalriRio.Objects.Parameter;
import com.sydalia.RalriRio.Objects.Parameters;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class Util {

	// Class Variables : 
	public static final String FILE_NAME = "testerInput.xml";
	public static final String widerSkyExeNameTag = "widerSkyExecutableName";
	public static final String commonParametersTag = "commonParameters";
	public static final String FunctionsTag = "Functions";
	public static final String functionSpecificParamsTag = "functionSpecificParams";
	public static final String PATH_SEP = System.getProperty("file.separator");
	public static final String widerSkyPreFix = "psst_emc";
	/**
	 * Version segment used only to name the probe executable whose output supplies the real
	 * version.
	 */
	public static final String defaultWiderSkySEver = "71";

	/**
	 * Returns null after printing a message when the file is missing, parsing fails or a tag is
	 * absent; a function element without functionSpecificParams also ends in the
	 * NullPointerException branch.
	 */
	static public List<Parameters> loadXMLintoLists() {
		
		try
		{
            List<Parameters> functionsNparamsList = new ArrayList<Parameters>();
            Element rootNode = loadInputXML();
            // getChild returns null when a tag is absent, so the getChildren calls below throw the
            // NullPointerException caught further down.
            Element functions = rootNode.getChild(FunctionsTag);
            Element commonParameters = rootNode.getChild(commonParametersTag);

			// each <Parameter> - function name / <Parameter> - commonparams 
			List<Element> commonParametersList = commonParameters.getChildren();
            List<Element> functionsList = functions.getChildren();

			// get the common parameters
			
			
			Parameters commonParam = ElementsintoList(commonParametersList);
			// Added before any function entry, so the common parameters always sit at index 0.
			functionsNparamsList.add(commonParam);

			/* for each XMLElement (function name) */
			for(Element param : functionsList)
			{
				/* get the function Name */
				Parameters function = new Parameters();
				// The element's tag name later goes to C_FUNCTION_ENUM.valueOf in
				// getCommandString, so it must match an enum constant name exactly.
				function.setParamName(param.getName());
                Element functionSpecificParams = param.getChild(functionSpecificParamsTag);
				List<Element> functionSpecificParamsList = functionSpecificParams.getChildren();

				// for each XMLElement ( parameter )
				for(Element SpecificParam : functionSpecificParamsList)
				{
					// JDOM getValue gives the element's concatenated text content, so any nested
					// elements are flattened into one string.
					Parameter nameNValue = new Parameter(SpecificParam.getName(), SpecificParam.getValue());
					function.addParameter(nameNValue);
				}
				functionsNparamsList.add(function);

			}
            return functionsNparamsList;
		}
		catch(FileNotFoundException f)
		{
			System.out.println("\nCould not locate the configuration file : " + FILE_NAME);
		}
		catch(NullPointerException n)
		{
			System.out.println("\nOne of the Tags : " + FunctionsTag + " / " + commonParametersTag + " was not found in the xml file...");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * External entities and external DTD loading are switched off, so parsing the config reads
	 * only the file itself.
	 */
	static public Element loadInputXML() throws Exception{

        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(new File(FILE_NAME));

        return doc.getRootElement();
    }

	/**
	 * The result is always named after the commonParameters tag whatever the input; an empty list
	 * yields a Parameters with no entries.
	 */
	static public Parameters ElementsintoList(List<Element> commonParameters) {
		Parameters parameters = new Parameters();
		parameters.setParamName(commonParametersTag);
		for(Element param : commonParameters)
		{
			parameters.addParameter(new Parameter(param.getName(),param.getValue()));
		}
		return parameters;
	}

	/**
	 * Returns a reader over the process's stderr; stdout goes to InputStreamLocalReader, whose run
	 * is called on this thread before the reader is returned.
	 */
	public static BufferedReader runSymApiRetBufferedReader(String widerSkyExecName, Parameters parameters, String commonParams)
			throws Exception {


		Command command = new Command(getCommandString(widerSkyExecName, parameters, commonParams));
		command.run();
		InputStreamLocalReader stdoutCloser = new InputStreamLocalReader(command.getStdoutStream());

		InputStream streamFromC = command.getStderrStream();
		stdoutCloser.run();

		return new BufferedReader(new InputStreamReader(new DataInputStream(streamFromC)));

	}

	/**
	 * Selected by the extra boolean argument; returns a reader over stdout instead, handing stderr
	 * to InputStreamLocalReader after a one-second pause.
	 */
	public static BufferedReader runSymApiRetBufferedReader(String widerSkyExecName, Parameters parameters, String commonParams, boolean isoutputStream)
			throws Exception {

		Command command = new Command(getCommandString(widerSkyExecName, parameters, commonParams));
		command.run();

		InputStreamLocalReader stderrCloser = new InputStreamLocalReader(command.getStderrStream());

		InputStream streamFromC = command.getStdoutStream();
		Thread.sleep(1000);
		stderrCloser.run();

		return new BufferedReader(new InputStreamReader(new DataInputStream(streamFromC)));

	}

	/**
	 * The number sent is the enum ordinal, so reordering C_FUNCTION_ENUM changes every command; an
	 * unknown name makes valueOf throw IllegalArgumentException. With an empty parameter string
	 * and empty common string, the result is "exe function=N  " with two trailing spaces.
	 */
	public static String getCommandString(String widerSkyExecName, Parameters parameters, String commonParams) {
		return new StringBuilder().
				append(widerSkyExecName).append(" ").
				append("function=").append(C_FUNCTION.C_FUNCTION_ENUM.valueOf(parameters.getParamName()).ordinal()).append(" ").
				append(parameters.getParameterString()).append(" ").
				append(commonParams).
				toString();
	}

	/**
	 * Same parser settings as loadInputXML; returns workingDir plus separator plus the tag's text
	 * only if that file exists, otherwise prints why and returns null.
	 */
	static public String getWiderSkyExecNameFromXml()throws Exception {

        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		String workingDir = System.getProperty("user.dir");

		try
		{
			Document doc = builder.build(new File(FILE_NAME));
			String widerSkyExecName = doc.getRootElement().getChild(widerSkyExeNameTag).getValue();
			String execName = workingDir + PATH_SEP +  widerSkyExecName;

			if(new File(execName).exists())
			{
				return execName;
			}
			else {
				System.out.println("\nThe file " + execName + " does not exist...");
			}
		}
		catch(NullPointerException n)
		{
			System.out.println("\nThe Tags : " + widerSkyExeNameTag +  " was not found in the xml file...");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example: os.arch "amd64" on Windows gives bitLevel "64", no osExt and ".exe", so the probe
	 * is workingDir/prefix.64.71.exe; if it prints version V the result is
	 * workingDir/prefix.64.V.exe. The final path is not checked for existence.
	 */
	static public String getWiderSkyExecName() throws Exception {

		String osName = System.getProperty("os.name");
		String osArch = System.getProperty("os.arch");
		String workingDir = System.getProperty("user.dir");
		String bitLevel = null;
		String osExt = "";
		String fileEnding = "";
		String executableName = null;
		// Any architecture string without "64" is treated as 32-bit.
		if(osArch.contains("64"))
		{
			bitLevel = "64";
			// Lower-casing lets "IA64" match; the IA marker is only added for 64-bit
			// architectures.
			if(osArch.toLowerCase().contains("ia"))
				osExt="IA";
		}
		else
		{
			bitLevel = "32";
		}
		
		if(osName.toLowerCase().contains("win"))
		{
			fileEnding = ".exe";
		}
		executableName = new 
				StringBuilder().
				append(workingDir).append(PATH_SEP).
				append(widerSkyPreFix).append(".").
				append(osExt).append(bitLevel).append(".").
				append(defaultWiderSkySEver).
				append(fileEnding).
				toString();

		String seVersion = getSeVersion(executableName);
		if(seVersion == null)
			return null;

		executableName = new
				StringBuilder().
				append(workingDir).append(PATH_SEP).
				append(widerSkyPreFix).append(".").
				append(osExt).append(bitLevel).append(".").
				append(seVersion).
				append(fileEnding).
				toString();

		return executableName;
	}
	
	/**
	 * Runs the executable with only the EmcSolutionEnablerVersion function code and no common
	 * parameters, and returns the first line it writes to stdout.
	 */
	public static String getSeVersion(String exeName) throws Exception {

		String line = null;
		Parameters parameters = new Parameters();
		parameters.setParamName(C_FUNCTION.C_FUNCTION_ENUM.EmcSolutionEnablerVersion.name());
		if(!new File(exeName).exists()) {
			System.out.println("\n" + exeName + " does not exist...");
			return null;
		}

		BufferedReader outputStream = runSymApiRetBufferedReader(exeName, parameters,"",true);
		line = outputStream.readLine();
		outputStream.close();
		// readLine returns null when the process wrote nothing to stdout before ending.
		if(line != null)
			return line;

		System.out.println("\nEmcSolutionEnablerVersion did not return any value...");
		return null;
	}
}
