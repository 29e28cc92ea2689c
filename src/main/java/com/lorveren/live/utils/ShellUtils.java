/*
 * Runs shell commands by starting one sh or su process, writing every command to its standard
 * input, then reading its output and exit code into a CommandResult. The run and list helpers all
 * funnel into execute; they differ only in how the commands are passed and whether the output text
 * is kept. isRootAvailable is a probe built on the same path. Each call starts and destroys its
 * own process, so nothing is shared between calls.
 */
package com.lorveren.live.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {
	public static final String SU_SHELL = "su";
	public static final String SH_SHELL = "sh";
	public static final String EXIT_COMMAND = "exit\n";
	public static final String LINE_BREAK = "\n";

	public static boolean isRootAvailable() {
		// Runs echo root under su. An exit code of 0 means su started and ran the command; a
		// refused request leaves a non-zero code, and a missing su leaves -1.
		return runCommandWithOutput("echo root", true, false).exitCode == 0;
	}

	public static CommandResult runCommand(String cmd, boolean isRoot) {
		return execute(new String[] { cmd }, isRoot, true);
	}

	public static CommandResult runCommandList(List<String> cmds, boolean isRoot) {
		// A null list becomes a null array, which execute answers with exit code -1.
		return execute(cmds == null ? null : cmds.toArray(new String[0]), isRoot, true);
	}

	public static CommandResult runCommandArray(String[] cmds, boolean isRoot) {
		return execute(cmds, isRoot, true);
	}

	public static CommandResult runCommandWithOutput(String cmd, boolean isRoot, boolean needResultMsg) {
		return execute(new String[] { cmd }, isRoot, needResultMsg);
	}

	public static CommandResult runCommandListWithOutput(List<String> cmds, boolean isRoot, boolean needResultMsg) {
		return execute(cmds == null ? null : cmds.toArray(new String[0]), isRoot, needResultMsg);
	}

	public static CommandResult execute(String[] cmds, boolean isRoot, boolean needResultMsg) {
		int result = -1;
		// -1 is the result both when there are no commands and when a run fails before waitFor
		// returns; in either case both messages are null.
		if ((cmds == null) || (cmds.length == 0)) {
			return new CommandResult(result, null, null);
		}

		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;

		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec(isRoot ? SU_SHELL : SH_SHELL);
			os = new DataOutputStream(process.getOutputStream());
			// Null entries are skipped. Each command is followed by a newline so the shell runs
			// it, and the trailing exit makes the shell end so that both pipes reach end of
			// stream.
			for (String command : cmds) {
				if (command != null) {
					os.write(command.getBytes());
					os.writeBytes(LINE_BREAK);
					os.flush();
				}
			}
			os.writeBytes(EXIT_COMMAND);
			os.flush();

			// Both pipes are read to their end before waitFor, the error pipe on its own thread, so a
			// command that writes more than a pipe holds cannot block. The text is kept only when
			// needResultMsg is set.
			final StringBuilder outputText = new StringBuilder();
			final StringBuilder errorText = new StringBuilder();
			successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
			final BufferedReader errorReader = errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			Thread errorThread = new Thread(() -> {
				try {
					String line;
					while ((line = errorReader.readLine()) != null) {
						// readLine strips line breaks, so the collected error text, like the
						// output text, is every line joined with nothing between them.
						errorText.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			errorThread.start();
			String s;
			while ((s = successResult.readLine()) != null) {
				outputText.append(s);
			}
			errorThread.join();
			// Waits for the shell. Its exit code is that of the last command it ran before exit.
			result = process.waitFor();

			if (needResultMsg) {
				successMsg = outputText;
				errorMsg = errorText;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// destroy runs after the streams are closed, on success and on failure alike.
			if (process != null) {
				process.destroy();
			}
		}
		return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null
				: errorMsg.toString());
	}

	/**
	 * exitCode stays -1 when nothing ran or an exception interrupted execute. successMsg and
	 * errorMsg are null unless needResultMsg was set and the run reached waitFor.
	 */
	public static class CommandResult {
		public int exitCode;
		public String successMsg;
		public String errorMsg;

		public CommandResult(int exitCode) {
			this.exitCode = exitCode;
		}

		public CommandResult(int exitCode, String successMsg, String errorMsg) {
			this.exitCode = exitCode;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}
}
