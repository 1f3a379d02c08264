/*
 * Checks Command and the stream helpers end to end. The Command tests run real shell commands,
 * where print is the ksh builtin, and read back stdout, stderr, both, or what was sent through
 * stdin. One test changes the os.name property to make Command take its Windows branch. The stream
 * tests push known byte patterns through each reading or buffering method and compare the exact
 * bytes or text that come out.
 */
package com.sydalia.RalriRio.Objects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6-8: the calls that other code makes on Command and the stream classes.
 */
class ObjectsTest {

	@Test
	void commandCollectsStdoutAndStderrThroughKsh() throws Exception {
		Command command = new Command("print out; print err >&2");
		command.run();
		// getAllResult gives stdout, then an empty line, then stderr: "out\n" + "\n" + "err\n".
		assertEquals("out\n\nerr\n", command.getAllResult());
		// The results are read before this wait, so getAllResult must collect both streams to
		// their end on its own.
		command.waitForCompletion();

		// More stderr than a pipe holds, written before stdout ends.
		Command loud = new Command("printf '%0200000d' 0 >&2; print out");
		loud.run();
		// If stderr were not drained while stdout is read, the child would block on a full pipe.
		// The preemptive 20-second timeout turns that hang into a failure. printf adds no newline,
		// so the zeros end the result.
		assertEquals("out\n\n" + "0".repeat(200000), assertTimeoutPreemptively(Duration.ofSeconds(20), loud::getAllResult));
	}

	@Test
	void commandThatCannotStartThrows() {
		String osName = System.getProperty("os.name");
		// With os.name set to Windows, Command takes its Windows branch, where a folder that
		// doesn't exist makes run throw IOException.
		System.setProperty("os.name", "Windows 10");
		try {
			Command command = new Command("dir");
			command.setWindowsFolder("/no/such/folder");
			assertThrows(IOException.class, command::run);
		} finally {
			// os.name is shared by the whole JVM, so it is put back in finally even when the
			// assertion fails.
			System.setProperty("os.name", osName);
		}
	}

	@Test
	void commandKeepsStdinOpenWhenAsked() throws Exception {
		Command command = new Command("cat");
		command.setCloseStdin(false);
		command.run();
		OutputStream stdin = command.getStdinStream();
		stdin.write("typed\n".getBytes());
		// Closing stdin gives cat end of input, so cat exits and the stdout and stderr reads can
		// finish.
		stdin.close();
		assertEquals("typed\n", command.getStdout());
		assertEquals("", command.getStderr());
		command.waitForCompletion();
	}

	@Test
	void streamsAreDrainedWhole() throws Exception {
		// 70000 bytes of a repeating a-z pattern, so a method that stopped after one read or put
		// chunks out of order would give different bytes.
		byte[] data = new byte[70000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) ('a' + i % 26);
		String text = new String(data);

		assertEquals(text, new EnhancedInputStream(new ByteArrayInputStream(data)).loadToString());
		// loadToBuffer must return the same bytes with the argument 10 as it does without one.
		assertArrayEquals(data, new EnhancedInputStream(new ByteArrayInputStream(data)).loadToBuffer(10));
		assertArrayEquals(data, new EnhancedInputStream(new ByteArrayInputStream(data)).loadToBuffer());

		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		new EnhancedInputStream(new ByteArrayInputStream(data)).copyTo(copy);
		assertArrayEquals(data, copy.toByteArray());

		ByteArrayInputStream drained = new ByteArrayInputStream(data);
		new EnhancedInputStream(drained).copyToNull();
		// copyToNull must consume the stream to its end, so the next read gives -1.
		assertEquals(-1, drained.read());

		byte[] utf8 = "caf\u00e9\nsecond\n".getBytes(StandardCharsets.UTF_8);
		// é is two bytes in UTF-8, so the line matches only if the reader decodes UTF-8 and stops
		// at the first newline.
		assertEquals("caf\u00e9", new EnhancedInputStream(new ByteArrayInputStream(utf8)).getLineNumberReader().readLine());

		StringBuffer buffer = new StringBuffer("<");
		// Both load methods append to what the buffer already holds, so the leading marker stays.
		new StringStream(new ByteArrayInputStream(data)).loadAllToStringBuffer(buffer);
		assertEquals("<" + text, buffer.toString());
		StringBuilder builder = new StringBuilder(">");
		new StringStream(new ByteArrayInputStream(data)).loadAllToStringBuilder(builder);
		assertEquals(">" + text, builder.toString());
	}

	@Test
	void dynamicBufferKeepsEveryByteAsItGrowsAndAfterClear() throws Exception {
		DynamicBufferOutputStream out = new DynamicBufferOutputStream();
		byte[] block = new byte[1000];
		for (int i = 0; i < block.length; i++)
			block[i] = (byte) ('0' + i % 10);
		out.write(block);
		for (int i = 0; i < 100; i++)
			out.write('x');
		out.write(block, 200, 500);
		out.write(new byte[3000]);
		// The four writes add 1000 + 100 + 500 + 3000 = 4600 bytes: a whole array, single bytes, a
		// slice and a zero-filled array.
		assertEquals(4600, out.getSize());
		byte[] all = out.getResultInputStream().readAllBytes();
		assertEquals(4600, all.length);
		// Only the first 1600 bytes are compared as text. write(block, 200, 500) copies
		// block[200..699], which starts with '0' because 200 % 10 is 0.
		assertEquals(new String(block) + "x".repeat(100) + new String(block, 200, 500), new String(all, 0, 1600));

		// clear must empty the buffer, so the next 1001 bytes come back with none of the earlier
		// ones.
		out.clear();
		assertEquals(0, out.getSize());
		out.write(block);
		out.write('y');
		assertEquals(new String(block) + "y", out.getResultString());
	}
}
