// Stand-in for the Minecraft server internals (net.minecraft.server.v1_7_R4): only the members 004_com calls; packets go nowhere.
package net.minecraft.server.v1_7_R4;

/**
 * A world: the entities that 004_com makes are given it.
 */
public class WorldServer extends World {
}
