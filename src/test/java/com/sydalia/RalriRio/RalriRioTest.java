/*
 * Runs the tester's main entry point both in this JVM and as a separate process, and checks what
 * it prints and writes. Each run reads testerInput.xml from its working folder. The in-process
 * test therefore uses the project folder, while the others build a temporary folder. The remaining
 * tests call ErrorParser and Util.getCommandString directly with fixed input.
 */
package com.sydalia.RalriRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sydalia.RalriRio.Objects.Parameter;
import com.sydalia.RalriRio.Objects.Parameters;
import com.sydalia.RalriRio.Objects.Response;
import com.sydalia.RalriRio.Util.Util;

/**
 * Jobs 1-5: whole tester runs with the stand-in executable of stubs/, and the rules they rest on.
 */
class RalriRioTest {

	/**
	 * Expected output for three functions. Each block is an empty line, the function name, the
	 * +PROGRESS line and a count line. SymPdevShow fails, so its counts are 0 0 and its error line
	 * follows.
	 */
	static final String BLOCKS = "\nSymDiscover\n+PROGRESS\n+100 100\n"
			+ "\nSymDevShow\n+PROGRESS\n+100 100\n"
			+ "\nSymPdevShow\n+PROGRESS\n+0 0\nERROR: parameter pdev has no value\n";

	/**
	 * JUnit makes a fresh empty folder for each test, so every test starts without a configuration
	 * file.
	 */
	@TempDir
	Path tmp;

	/** Runs the tester with the project's testerInput.xml, which names the stand-in. */
	@Test
	void wholeRunWritesOneBlockPerFunctionToConsoleAndFile() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Path outputFile = tmp.resolve("results.txt");
		try {
			// System.out is swapped for a stream with autoflush on, so main's printing is
			// captured; the original is put back in finally.
			System.setOut(new PrintStream(printed, true));
			RalriRio.main(new String[0]);
			// Only the end is checked, because other lines come before the blocks. The message
			// holds the whole output in case of failure.
			assertTrue(printed.toString().endsWith(BLOCKS), printed.toString());
			// With a path argument the blocks go to that file, which must hold exactly BLOCKS and
			// nothing more.
			RalriRio.main(new String[] { outputFile.toString() });
		} finally {
			System.setOut(console);
		}
		assertEquals(BLOCKS, Files.readString(outputFile));
	}

	@Test
	void executableIsFoundInTheWorkingFolder() throws Exception {
		Files.copy(Paths.get(Util.FILE_NAME), tmp.resolve(Util.FILE_NAME));
		// COPY_ATTRIBUTES keeps the file's attributes, including the execute permission on POSIX
		// systems, so the copy can still be run.
		Files.copy(Paths.get("stubs", "psst_emc.64.71"), tmp.resolve("psst_emc.64.71"), StandardCopyOption.COPY_ATTRIBUTES);
		String output = runIn(tmp);
		assertFalse(output.contains("Warning : could not auto-detect"), output);
		// The printed path is compared with the real path of the temporary folder, so any symbolic
		// link in that folder's path is resolved first.
		assertTrue(output.contains("following executable : " + tmp.toRealPath().resolve("psst_emc.64.71")), output);
		assertTrue(output.endsWith(BLOCKS), output);
	}

	@Test
	void missingConfigurationTagOrExecutableEndsTheRun() throws Exception {
		// The temporary folder is still empty here, so the run stops before any tags are read.
		String output = runIn(tmp);
		assertTrue(output.contains("Could not locate the configuration file : testerInput.xml\nError in loadXMLintoLists, exiting..."), output);

		Files.writeString(tmp.resolve(Util.FILE_NAME), "<testerInput><commonParameters/></testerInput>");
		output = runIn(tmp);
		assertTrue(output.contains("One of the Tags : Functions / commonParameters was not found in the xml file..."), output);

		// Both tags now exist, so the run gets past the tag check and stops because no executable
		// name is given.
		Files.writeString(tmp.resolve(Util.FILE_NAME), "<testerInput><commonParameters/><Functions/></testerInput>");
		output = runIn(tmp);
		assertTrue(output.contains("Error: the executable's name was not found in the xml file"), output);
	}

	@Test
	void errorParserKeepsDistinctErrorAndWarningLines() {
		Response response = ErrorParser.getError("f", new BufferedReader(new StringReader(
				"ERROR: a\nran f\nWARNING: b\nERROR: a\nERROR: c\n")));
		// Only ERROR: and WARNING: lines are kept, each distinct line once and in the order first
		// seen. The second ERROR: a and the line ran f therefore drop out.
		assertTrue(response.isError());
		assertEquals("ERROR: a\nWARNING: b\nERROR: c\n", response.getErrMessage().toString());

		response = ErrorParser.getError("f", new BufferedReader(new StringReader("ran f\n")));
		// Output with no ERROR: or WARNING: line counts as success and gives an empty message.
		assertFalse(response.isError());
		assertEquals("", response.getErrMessage().toString());

		response = ErrorParser.getError("f", new BufferedReader(new StringReader("")));
		// Empty output is itself an error, with a fixed message.
		assertTrue(response.isError());
		assertEquals("Error while receiving response", response.getErrMessage().toString());
	}

	@Test
	void commandStringSendsTheOrdinalAndQuotesEachParameter() {
		Parameters function = new Parameters();
		function.setParamName("SymShow");
		function.addParameter(new Parameter("dev", "00A1"));
		function.addParameter(new Parameter("pdev", ""));
		// SymShow becomes function=8. Each parameter is quoted and followed by a space, and an
		// empty value still gives "pdev=". One more space comes before the common string, which is
		// why two spaces appear.
		assertEquals("exe function=8 \"dev=00A1\" \"pdev=\"  \"sid=1\" ",
				Util.getCommandString("exe", function, "\"sid=1\" "));

		function.setParamName("NoSuchFunction");
		// A function name with no number mapped to it throws IllegalArgumentException and no
		// command string is built.
		assertThrows(IllegalArgumentException.class, () -> Util.getCommandString("exe", function, ""));
	}

	/** Starts the tester as its own process, since it reads its configuration from the working folder. */
	static String runIn(Path folder) throws Exception {
		// Starts the same java binary with this test's class path, the given working folder, and
		// stderr merged into stdout.
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), RalriRio.class.getName())
				.directory(folder.toFile()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe while the
		// test waits for it to exit.
		String output = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return output;
	}
}
