/*
 * Checks that removing a missing ask by player or by name leaves TeamRegistry's static teams empty
 * and its lookups returning null.
 */
package com.obrizo.war;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import bukkithost.Host;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Asks (WarAsk) can't be made: their string table throws when the class loads. What runs is the
// registry without asks.
public class TeamRegistryTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void removingAnAskThatIsNotThereChangesNothing() throws Exception {
    Host host = new Host(folder.getRoot(), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
    try {
      // The host's join line puts an online Steve on the test server, so getPlayerExact returns a
      // real Player to pass in.
      host.line("join Steve");
      Player steve = host.getServer().getPlayerExact("Steve");

      TeamRegistry.removeByPlayer(steve);
      TeamRegistry.removeByName("Blue");

      assertTrue(TeamRegistry.teams.isEmpty());
      assertNull(TeamRegistry.findTeamByPlayer(steve));
      assertNull(TeamRegistry.findTeamByLeaderName("Blue"));
    } finally {
      // Stopping in finally shuts the host down even when an assertion fails.
      host.stop();
    }
  }
}
