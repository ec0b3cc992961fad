package net.minecraft;

/** Stands in for one of the game's options; it is not Minecraft. */
public class class_7172<T> {
  private final String name;
  private T value;

  public class_7172(String name, T value) {
    this.name = name;
    this.value = value;
  }

  public T method_41753() {
    return value;
  }

  public void method_41748(T value) {
    this.value = value;
    class_310.ask(name + ": " + value);
  }
}
