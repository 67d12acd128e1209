// Stand-in for net.minecraft.server's ChatMessage: a translated component.
package net.minecraft.server.v1_15_R1;

import net.md_5.bungee.api.chat.TranslatableComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class ChatMessage implements IChatBaseComponent {

    private final String key;
    private final Object[] with;

    public ChatMessage(String key, Object... with) {
        this.key = key;
        this.with = with;
    }

    /** As JSON, {"translate":key,"with":[...]}. */
    @Override
    public String toString() {
        // The server's ChatMessage prints a debug form here, not JSON.
        return ComponentSerializer.toString(new TranslatableComponent(key, with));
    }
}
