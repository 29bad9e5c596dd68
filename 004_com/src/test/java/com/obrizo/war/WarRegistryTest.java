/*
 * Registers wars built with the five-argument War constructor, which starts no timer, and checks
 * WarRegistry's lookups and its replacement rule.
 */
package com.obrizo.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import bukkithost.Host;
import com.mivorix.data.Article;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WarRegistryTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Host host;

  @Before
  public void start() throws Exception {
    host = new Host(folder.getRoot(), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
    host.line("join Steve");
    host.line("join Alex");
  }

  @After
  public void stop() {
    // WarRegistry.wars is static, so it is emptied after each test before the host stops.
    WarRegistry.wars.clear();
    host.stop();
  }

  private Player player(String name) {
    return host.getServer().getPlayerExact(name);
  }

  @Test
  public void findsAWarByEitherFactionOrByAPlayerOfEitherTeam() {
    War war = new War("Red", "Blue", 2, Article.NORMAL, false);
    // Steve goes straight into the second team's list, bypassing isPending and its faction check.
    war.getSecondTeam().add(player("Steve"));
    WarRegistry.toggle(war);

    // Names match either faction ignoring case; Alex, who is in neither team, finds nothing.
    assertSame(war, WarRegistry.findByName("red"));
    assertSame(war, WarRegistry.findByName("BLUE"));
    assertNull(WarRegistry.findByName("Green"));
    assertSame(war, WarRegistry.findByPlayer(player("Steve")));
    assertNull(WarRegistry.findByPlayer(player("Alex")));
  }

  @Test
  public void aNewWarOfTheSameFactionReplacesTheOldOne() {
    War first = new War("Red", "Blue", 2, Article.NORMAL, false);
    War second = new War("Red", "Green", 3, Article.BOW, true);
    WarRegistry.toggle(first);
    WarRegistry.toggle(second);

    // Both wars share the faction Red, so after the second toggle only the second war remains in
    // the list.
    assertEquals(Arrays.asList(second), WarRegistry.wars);
  }
}
