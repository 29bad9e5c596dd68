package com.google.gson.reflect;

import org.bukkit.event.Listener;

// Listener the obfuscator placed in the plug-in and RfwPlugin registers; it handles no event.
public class c implements Listener {
}
