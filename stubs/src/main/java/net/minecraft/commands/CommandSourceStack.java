package net.minecraft.commands;

/** Stand-in for Minecraft's CommandSourceStack: who ran a command. */
public class CommandSourceStack {
}
