package net.createmod.catnip.data;

/** Stand-in for catnip's Couple: two values of one type. */
public record Couple<T>(T getFirst, T getSecond) {
    public static <T> Couple<T> create(T first, T second) { return new Couple<>(first, second); }
}
