/*
 * Converts loosely typed script values between numbers, booleans, strings and lists, falling back
 * to 0.0, an empty list or a given default when the input is unparsable or of an unhandled type.
 * asInt builds on asDouble, and asString prints whole doubles without a decimal part. The two
 * color helpers turn a "#rrggbb" string either into a chat formatting code by exact match or into
 * an opaque ARGB int.
 */
package com.zaltedor.xw2ysr;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime value coercions shared between the interpreter and the Minecraft API
 * handler.
 */
public final class Values {
  private Values() {}

  public static double asDouble(Object o) {
    if (o instanceof Double d) return d;
    if (o instanceof Number n) return n.doubleValue();
    if (o instanceof Boolean b) return b ? 1.0 : 0.0;
    if (o instanceof String s) {
      try {
        // The string is trimmed first, so " 2.5 " gives 2.5; a parse failure, null or any other
        // type gives 0.0.
        return Double.parseDouble(s.trim());
      } catch (Exception e) {
        return 0.0;
      }
    }
    return 0.0;
  }

  public static int asInt(Object o) {
    // Rounds rather than truncates, so 2.5 gives 3 and -2.5 gives -2.
    return (int) Math.round(asDouble(o));
  }

  public static boolean asBoolean(Object o) {
    if (o instanceof Boolean b) return b;
    // Only Double is tested for zero; any other non-null value that is not a Boolean or String,
    // such as an Integer 0, counts as true, and strings are true only for "true" in any case.
    if (o instanceof Double d) return d != 0.0;
    if (o instanceof String s) return Boolean.parseBoolean(s);
    return o != null;
  }

  public static String asString(Object o) {
    if (o == null) return "";
    if (o instanceof Double d) {
      // Fractional, infinite and NaN values keep the usual double text, while whole values print
      // via long, e.g. 3.0 gives "3".
      if (d.isInfinite() || d != Math.floor(d)) return String.valueOf(d);
      return String.valueOf(d.longValue());
    }
    if (o instanceof Boolean b) return b ? "true" : "false";
    return String.valueOf(o);
  }

  @SuppressWarnings("unchecked")
  public static List<Object> asList(Object o) {
    // The list itself is returned, not a copy, so changes reach the caller's list; any other value
    // gives a new empty list.
    if (o instanceof List) return (List<Object>) o;
    return new ArrayList<>();
  }

  /** Map a "#rrggbb" color onto the closest Minecraft chat formatting code. */
  public static String colorCode(String hex) {
    if (hex == null) return "\u00a7f";
    // Matching is exact after lowercasing, so only these fifteen strings map; any other shade gets
    // the same code as null.
    return switch (hex.toLowerCase()) {
      case "#ff5555" -> "\u00a7c";
      case "#ffaa00" -> "\u00a76";
      case "#ffff55" -> "\u00a7e";
      case "#55ff55" -> "\u00a7a";
      case "#55ffff" -> "\u00a7b";
      case "#5555ff" -> "\u00a79";
      case "#ff55ff" -> "\u00a7d";
      case "#000000" -> "\u00a70";
      case "#555555" -> "\u00a78";
      case "#aaaaaa" -> "\u00a77";
      case "#00aaaa" -> "\u00a73";
      case "#0000aa" -> "\u00a71";
      case "#00aa00" -> "\u00a72";
      case "#aa0000" -> "\u00a74";
      case "#aa00aa" -> "\u00a75";
      default -> "\u00a7f";
    };
  }

  /** Parse "#rrggbb" into an ARGB int (opaque). Returns the fallback if malformed. */
  public static int color(String hex, int fallback) {
    if (hex == null) return fallback;
    String h = hex.startsWith("#") ? hex.substring(1) : hex;
    // The leading "#" is optional; anything but six characters after it returns the fallback.
    if (h.length() != 6) return fallback;
    try {
      // The alpha byte is forced to FF, e.g. "#ff8800" gives 0xFFFF8800; non-hex characters land
      // in the catch.
      return 0xFF000000 | Integer.parseInt(h, 16);
    } catch (Exception e) {
      return fallback;
    }
  }
}
