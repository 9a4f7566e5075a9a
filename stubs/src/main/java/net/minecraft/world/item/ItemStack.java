/*
 * isEmpty looks only at the count and the EMPTY instance, so a stack of air with a positive count
 * is not empty here, unlike Minecraft.
 */
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's ItemStack: an item and a count. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.byId("minecraft:air"), 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }
    public boolean isEmpty() { return count <= 0 || this == EMPTY; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int n) { count -= n; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, count));
        shrink(part.count);
        return part;
    }

    public ItemStack copyWithCount(int n) { return new ItemStack(item, n); }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", item.getId());
        tag.putInt("count", count);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.contains("id") ? new ItemStack(Item.byId(tag.getString("id")), tag.getInt("count")) : EMPTY;
    }
}
