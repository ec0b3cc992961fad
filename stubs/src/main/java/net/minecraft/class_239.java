package net.minecraft;

/** Stands in for the game's crosshair hit result; it is not Minecraft. */
public abstract class class_239 {
  private final class_240 type;

  protected class_239(class_240 type) {
    this.type = type;
  }

  /** What was hit: field_1332 is a block. */
  public enum class_240 { MISS, field_1332, ENTITY }

  public class_240 method_17783() {
    return type;
  }
}
