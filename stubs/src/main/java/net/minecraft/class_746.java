/*
 * Getters return the public state fields; chat, commands and sounds only go to class_310.ask,
 * where the game sends them to the server or plays them.
 */
package net.minecraft;

/** Stands in for the game's client player; it is not Minecraft. Tests and the start set its state. */
public class class_746 extends class_1297 {
  public final NetworkHandler field_3944 = new NetworkHandler();
  public double x, y = 64, z;
  public float health = 20, yaw, pitch;
  public int food = 20;
  public class_243 velocity = new class_243(0, 0);
  public class_1799 mainHand = new class_1799(null);

  /** Stands in for the connection to the server. */
  public static class NetworkHandler {
    public void method_45729(String message) {
      class_310.ask("chat: " + message);
    }

    public void method_45730(String command) {
      class_310.ask("command: " + command);
    }
  }

  public record Hunger(int food) {
    public int method_7586() {
      return food;
    }
  }

  public void method_5783(class_3414 sound, float volume, float pitch) {
    class_310.ask("sound: " + sound.id() + " volume " + volume + " pitch " + pitch);
  }

  public double method_23317() {
    return x;
  }

  public double method_23318() {
    return y;
  }

  public double method_23321() {
    return z;
  }

  public float method_6032() {
    return health;
  }

  public Hunger method_7344() {
    return new Hunger(food);
  }

  public float method_36454() {
    return yaw;
  }

  public float method_36455() {
    return pitch;
  }

  public class_243 method_18798() {
    return velocity;
  }

  public class_1799 method_6047() {
    return mainHand;
  }

  public class_2338 method_24515() {
    return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }
}
