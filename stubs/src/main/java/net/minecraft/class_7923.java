package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the game's registries; it is not Minecraft. The client stand-in fills them. */
public final class class_7923 {
  private class_7923() {}

  public static final Registry<class_3414> field_41172 = new Registry<>();
  public static final Registry<Object> field_41178 = new Registry<>();
  public static final Registry<Object> field_41175 = new Registry<>();
  public static final Registry<Object> field_41177 = new Registry<>();

  /** Entries by id, both ways. */
  public static final class Registry<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public void register(String id, T entry) {
      class_2960 key = class_2960.method_60654(id);
      byId.put(key, entry);
      ids.put(entry, key);
    }

    /** The entry with this id, or null. */
    public T method_63535(class_2960 id) {
      return byId.get(id);
    }

    public class_2960 method_10221(T entry) {
      return ids.get(entry);
    }
  }
}
