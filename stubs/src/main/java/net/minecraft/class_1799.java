package net.minecraft;

/** Stands in for the game's item stack; it is not Minecraft. A null item is an empty stack. */
public record class_1799(Object item) {
  public boolean method_7960() {
    return item == null;
  }

  public Object method_7909() {
    return item;
  }
}
