package net.minecraft;

/** Stands in for the game's camera perspective; it is not Minecraft. */
public enum class_5498 {
  FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

  public class_5498 method_31036() {
    return values()[(ordinal() + 1) % values().length];
  }
}
