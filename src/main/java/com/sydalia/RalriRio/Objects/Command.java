/*
 * Runs one command line through a shell and exposes the started process's streams. run must be
 * called before any other method that touches m_process, because only run sets it. On Windows the
 * command goes to cmd.exe /c, taken from the folder given to setWindowsFolder or else from the
 * windir environment variable; elsewhere it goes to /bin/ksh -c. Stdin is closed right after start
 * unless setCloseStdin(false) was called first, in which case getStdinStream hands the open pipe
 * to the caller.
 */
package com.sydalia.RalriRio.Objects;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;

public class Command {
	private String m_windowsFolder = null;
	private String m_cmdLine;
	private Process m_process;
	private boolean m_closeStdin = true;
		public Command(String cmdLine) {
		m_cmdLine = cmdLine;
	}
		public void setWindowsFolder(String folder) {
		m_windowsFolder = folder;
	}
		public void setCloseStdin(boolean close){
		m_closeStdin = close;
	}

	public void run() throws Exception {
		String[] commands = new String[3];
				if(System.getProperty("os.name").toLowerCase().contains("windows")) {
			if (m_windowsFolder != null) {
				commands[0] = m_windowsFolder + "\\system32\\cmd.exe";
			} else {
				try {
					commands[0] = System.getenv("windir") + "\\system32\\cmd.exe";
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		    commands[1] = "/c";
		} else {			commands[0] = "/bin/ksh";
		    commands[1] = "-c";
		}
		commands[2] = m_cmdLine;		try {
		    m_process = Runtime.getRuntime().exec(commands);				if(m_closeStdin==false){
				return;
			}
			// Closing the child's stdin lets a child that reads its input see end of stream
			// instead of waiting for more.
			m_process.getOutputStream().close();
				} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public String getStdout() throws Exception {
		try {			
			InputStream cmdIn = new BufferedInputStream(m_process.getInputStream());
			return new EnhancedInputStream(cmdIn).loadToString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public InputStream getStderrStream() throws Exception {
		return m_process.getErrorStream();

	}

	public InputStream getStdoutStream() throws Exception {
		return m_process.getInputStream();

	}

	public String getAllResult() throws Exception {

		// Stderr is drained on its own thread while stdout is read, so neither pipe fills up.
		FutureTask<String> stderr = new FutureTask<String>(this::getStderr);
		new Thread(stderr).start();
		// Stdout is read to its end on this thread, then stderr.get() blocks until the background
		// read finishes. A null from either getter appears as the text "null" in the joined
		// result.
		return getStdout() + "\n" + stderr.get();

	}

	public String getStderr() throws Exception {
		try {			
			InputStream cmdIn = new BufferedInputStream(m_process.getErrorStream());
			return new EnhancedInputStream(cmdIn).loadToString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public OutputStream getStdinStream() {
		return m_process.getOutputStream();
	}

	public void waitForCompletion() throws Exception {
		try {

			m_process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
