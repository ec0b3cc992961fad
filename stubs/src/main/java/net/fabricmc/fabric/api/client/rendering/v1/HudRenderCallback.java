package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

/** Stands in for the Fabric API's HUD render event; it is not Fabric. */
public interface HudRenderCallback {
  Event<HudRenderCallback> EVENT = new Event<>();

  void onHudRender(class_332 drawContext, Object tickCounter);
}
