/*
 * Holds just ten particle types, where the game's own class registers many more.
 */
package net.minecraft;

/** Stands in for the game's particle types; it is not Minecraft. */
public final class class_2398 {
  private class_2398() {}

  public static final class_2394 field_11240 = new class_2394("minecraft:flame");
  public static final class_2394 field_11251 = new class_2394("minecraft:smoke");
  public static final class_2394 field_11201 = new class_2394("minecraft:heart");
  public static final class_2394 field_11204 = new class_2394("minecraft:cloud");
  public static final class_2394 field_11205 = new class_2394("minecraft:crit");
  public static final class_2394 field_11224 = new class_2394("minecraft:note");
  public static final class_2394 field_11214 = new class_2394("minecraft:portal");
  public static final class_2394 field_11239 = new class_2394("minecraft:lava");
  public static final class_2394 field_11202 = new class_2394("minecraft:splash");
  public static final class_2394 field_11211 = new class_2394("minecraft:poof");
}
