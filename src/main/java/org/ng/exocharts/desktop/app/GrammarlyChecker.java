package org.ng.exocharts.desktop.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.jdesktop.swingx.util.OS;

/**
 * Reports whether a Grammarly process appears in ps output. It returns false on Windows and on any
 * I/O error or interruption.
 */
public class GrammarlyChecker {
    public static boolean isGrammarlyRunning() {
        // Do not run on Windows systems.
        if (OS.isWindows()) {
            return false;
        }
        // Get this JVM's process ID so that lines mentioning it are excluded.
        String currentProcessId = String.valueOf(ProcessHandle.current().pid());

        // This command:
        // 1. "ps -ef" lists all running processes.
        // 2. "grep -i \"[g]rammarly\"" finds any process line containing "grammarly" (case-insensitive).
        //    - The `[g]` is a clever trick to prevent the `grep` command itself from appearing in the results.
        // 3. "awk" filters out lines whose PID or parent PID column equals this JVM's process ID.
        String command = String.format("ps -ef | grep -i \"[g]rammarly\" | awk '$2 != %1$s && $3 != %1$s'", currentProcessId);

        // We use "/bin/sh -c" to ensure that the pipe (|) is interpreted correctly.
        ProcessBuilder processBuilder = new ProcessBuilder("/bin/sh", "-c", command);

        try {
            Process process = processBuilder.start();
            BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            boolean found = false;
            // Read the output line by line until the first matching process.
            String line;
            while ((line = stdout.readLine()) != null) {
                // Lines matching only the pipeline's own grep text are skipped, and the loop stops
                // at the first other line.
                if (!line.contains("grep -i \"[g]rammarly\"")) {
                    System.out.println("GrammarlyChecker: Found a matching process:\n" + line);
                    found = true;
                    break;
                }
            }

            // Wait for the process to complete.
            process.waitFor();

            stdout.close();
            stderr.close();
            return found;

        } catch (IOException | InterruptedException e) {
            // Log the error to standard error and return false.
            System.err.println("Error while checking for Grammarly process: " + e.getMessage());
            return false;
        }
    }

    /**
     * Manual entry point that runs one check and prints the result.
     */
    public static void main(String[] args) {
        boolean isRunning = isGrammarlyRunning();

        if (isRunning) {
            System.out.println("Startup Check: Grammarly (or a related) process is running.");
        } else {
            System.out.println("Startup Check: Grammarly process was not found.");
        }
    }
}
