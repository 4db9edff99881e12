// Stands in for Minecraft's DownloadingTerrainScreen, shown while joining a world.
package net.minecraft;

public class class_434 extends class_437 {
}
