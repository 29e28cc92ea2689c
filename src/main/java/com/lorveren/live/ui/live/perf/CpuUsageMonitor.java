/*
 * Samples CPU load on a background thread by running top every five seconds and parsing its text
 * output into two percentages. start sets the running flag and launches the polling thread; stop
 * clears the flag so the loop exits at its next check. getUsage hands out the shared two-element
 * array that the thread writes into. The thread also ends by itself when a sample comes back as
 * two zeros.
 */
package com.lorveren.live.ui.live.perf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuUsageMonitor {
    private static volatile boolean running;
    private static Thread thread;
    /**
     * Index 0 holds the total of user and system percent, and index 1 holds this app's percent.
     * getUsage returns this same array, so readers see each later update.
     */
    private static int[] usage = new int[2];

    public static int[] getUsage() {
        return usage;
    }

    public static void start() {
        running = true;
        // A new thread starts only when none is running, so a start after the loop has ended
        // polls again.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new Runnable() {
                public void run() {
                    while (CpuUsageMonitor.running) {
                        int[] data = CpuUsageMonitor.readCpuUsage();
                        // Only two zeros end the loop, as when top gives no line that matches. An
                        // idle app reads 0 and keeps polling.
                        if (data[0] == 0 && data[1] == 0) {
                            break;
                        }
                        CpuUsageMonitor.usage[0] = data[0];
                        CpuUsageMonitor.usage[1] = data[1];
                        try {
                            // An interrupt here is only printed; the loop goes on until running is
                            // false.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        }
    }

    public static void stop() {
        // The thread sees the cleared flag only after its current sleep, so polling ends within
        // one more cycle.
        running = false;
    }

    /**
     * Runs "top" once and returns {total user+system CPU %, this app's CPU %}.
     */
    private static int[] readCpuUsage() {
        int[] usage = new int[2];
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader cpuReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String cpuRate = cpuReader.readLine();
                if (cpuRate == null) {
                    break;
                } else if (cpuRate.trim().length() >= 1) {
                    // The summary line gives the total as User plus System, each one or two
                    // digits; for example, "User 12%, System 5%" yields 17.
                    Matcher sumMatcher = Pattern.compile("User ([0-9]{1,2})%.*?System ([0-9]{1,2})%").matcher(cpuRate);
                    if (sumMatcher.find()) {
                        String user = sumMatcher.group(1);
                        String sys = sumMatcher.group(2);
                        usage[0] = Integer.parseInt(user.trim()) + Integer.parseInt(sys.trim());
                    }
                    // The first line with a percent followed by the app's package decides the
                    // result: its one- or two-digit percent is taken, and the method returns at
                    // once with both values.
                    Matcher processMatcher = Pattern.compile("([\\d]{1,2})%.*?com.lorveren.live").matcher(cpuRate);
                    if (processMatcher.find()) {
                        usage[1] = Integer.parseInt(processMatcher.group(1).trim());
                        return usage;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Kills top whether parsing finished, returned early or threw, so no child process
                // is left running.
                process.destroy();
            }
        }
        // Reached at the end of output or after an exception; index 1 stays 0 if no app line
        // matched.
        return usage;
    }
}
