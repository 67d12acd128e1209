// Stand-in for net.minecraft.server's IChatBaseComponent: toString() gives its component JSON.
package net.minecraft.server.v1_15_R1;

/**
 * Empty; the server's interface declares the component methods.
 */
public interface IChatBaseComponent {
}
