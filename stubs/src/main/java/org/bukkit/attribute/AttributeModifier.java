// Stand-in for the Bukkit API's org.bukkit.attribute.AttributeModifier.
package org.bukkit.attribute;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {

    public enum Operation {
        /**
         * Bukkit also has ADD_SCALAR and MULTIPLY_SCALAR_1.
         */
        ADD_NUMBER
    }

    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlot slot) {
        // Nothing is checked; Bukkit throws for a null UUID or operation and an empty name.
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AttributeModifier)) return false;
        AttributeModifier modifier = (AttributeModifier) other;
        return uuid.equals(modifier.uuid) && name.equals(modifier.name) && amount == modifier.amount
                && operation == modifier.operation && slot == modifier.slot;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, name, amount, operation, slot);
    }

    @Override
    public String toString() {
        return "AttributeModifier{uuid=" + uuid + ", name=" + name + ", operation=" + operation + ", amount=" + amount + ", slot=" + slot + "}";
    }
}
