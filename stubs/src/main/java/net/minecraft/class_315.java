package net.minecraft;

/** Stands in for the game's options; it is not Minecraft. */
public class class_315 {
  private final class_7172<Integer> fov = new class_7172<>("fov", 70);
  private class_5498 perspective = class_5498.FIRST_PERSON;

  public class_7172<Integer> method_41808() {
    return fov;
  }

  public class_5498 method_31044() {
    return perspective;
  }

  /**
   * The game only stores it; this stub also records it.
   */
  public void method_31043(class_5498 next) {
    perspective = next;
    class_310.ask("perspective: " + next);
  }
}
