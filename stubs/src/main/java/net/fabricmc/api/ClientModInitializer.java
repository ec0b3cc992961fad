package net.fabricmc.api;

/** Stands in for Fabric Loader's client entrypoint type; it is not Fabric. */
public interface ClientModInitializer {
  void onInitializeClient();
}
