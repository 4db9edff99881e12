// Stands in for Minecraft's CommandManager and its RegistrationEnvironment.
package net.minecraft;

public class class_2170 {
    public enum class_5364 {
        DEDICATED
    }
}
