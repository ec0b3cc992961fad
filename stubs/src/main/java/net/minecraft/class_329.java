package net.minecraft;

/** Stands in for the game's HUD; it is not Minecraft. */
public class class_329 {
  public void method_1758(class_2561 message, boolean tinted) {
    class_310.ask("action bar: " + message.getString());
  }

  public void method_34004(class_2561 title) {
    class_310.ask("title: " + title.getString());
  }

  public void method_34002(class_2561 subtitle) {
    class_310.ask("subtitle: " + subtitle.getString());
  }
}
