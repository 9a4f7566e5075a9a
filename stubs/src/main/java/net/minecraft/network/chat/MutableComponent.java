package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent: a text with a colour. */
public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style = ChatFormatting.WHITE;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() { return text; }
}
