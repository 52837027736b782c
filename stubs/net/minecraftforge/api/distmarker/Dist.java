// Stand-in for Forge's Dist: which physical side this process is.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
