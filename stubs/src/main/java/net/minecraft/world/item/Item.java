package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's Item, registered by its id. */
public class Item implements ItemLike {
    private static final Map<String, Item> REGISTRY = new HashMap<>();
    private final String id;

    public Item(String id) {
        this.id = id;
        REGISTRY.put(id, this);
    }

    public static Item byId(String id) {
        Item item = REGISTRY.get(id);
        return item != null ? item : new Item(id);
    }

    public String getId() { return id; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    @Override
    public Item asItem() { return this; }
}
