/*
 * Loads the built plug-in into a test Bukkit host in a temporary folder and checks how the load
 * ends.
 */
package com.mivorix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import bukkithost.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RfwPluginTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  // The host finds the plug-in by its plugin.yml, but creating RfwPlugin runs its static
  // initializer, whose string table is empty: it throws, and onEnable never runs.
  @Test
  public void theHostStopsAtThePluginsEmptyStringTable() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Host output goes to an in-memory stream so the load message can be checked once the host has
    // stopped.
    Host host = new Host(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
    try {
      host.load(new File("target/classes"));
      // Reaching fail means the load finished without the expected error.
      fail();
    } catch (ExceptionInInitializerError expected) {
      assertTrue(expected.getCause() instanceof StringIndexOutOfBoundsException);
    } finally {
      host.stop();
    }
    assertTrue(out.toString("UTF-8").contains("Loading RfwPlugin v1.0"));
  }
}
