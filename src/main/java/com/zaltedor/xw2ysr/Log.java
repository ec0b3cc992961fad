/*
 * Prints messages with a fixed prefix, sending the error level to standard error and all others to
 * standard output.
 */
package com.zaltedor.xw2ysr;

/** Tiny logger wrapper. */
public final class Log {
    private Log() {}

    public static void log(String level, String msg) {
        String line = "[ZalteDor] " + msg;
        if ("error".equals(level)) System.err.println(line);
        else System.out.println(line);
    }
}
