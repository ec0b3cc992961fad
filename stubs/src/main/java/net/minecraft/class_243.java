package net.minecraft;

/** Stands in for the game's vector, as far as a horizontal velocity goes; it is not Minecraft. */
public class class_243 {
  public final double field_1352;
  public final double field_1350;

  public class_243(double x, double z) {
    field_1352 = x;
    field_1350 = z;
  }
}
