package net.minecraft;

/** Stands in for a game entity; it is not Minecraft. */
public class class_1297 {
  /** Its type, an entry of the entity type registry. */
  public Object type;

  public Object method_5864() {
    return type;
  }
}
