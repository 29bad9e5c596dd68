/*
 * Runs IndexRebuildTask on the static DataCache lists and checks that it numbers the player
 * records by score, starting from 1.
 */
package com.mivorix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import bukkithost.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexRebuildTaskTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Host host;

  @Before
  public void start() throws Exception {
    host = new Host(folder.getRoot(), new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
  }

  @After
  public void stop() {
    // DataCache is static, so clearing both maps here keeps one test's records out of the next.
    DataCache.entries.clear();
    DataCache.entriesById.clear();
    host.stop();
  }

  private static PlayerRecord record(String name, int wins, int deaths, int assists, int penalties) {
    PlayerRecord record = new PlayerRecord(name);
    record.setWins(wins);
    record.setDeaths(deaths);
    record.setAssists(assists);
    record.setPenalties(penalties);
    return record;
  }

  // Wins count 20, assists 10, deaths -10, penalties -5: the best score gets rank 1.
  @Test
  public void ranksTheFactionsByScoreBestFirst() throws Exception {
    // Scores work out as follows: Red 20; Blue 2×20 − 10 + 10 = 40; Green 20 − 5 = 15. So Blue,
    // Red and Green take ids 1, 2 and 3.
    PlayerRecord red = record("Red", 1, 0, 0, 0);
    PlayerRecord blue = record("Blue", 2, 1, 1, 0);
    PlayerRecord green = record("Green", 1, 0, 0, 1);
    // The records are added in an order unlike the ranking, so a passing result can't come from
    // insertion order.
    DataCache.entries.add(green);
    DataCache.entries.add(red);
    DataCache.entries.add(blue);

    new IndexRebuildTask().run();

    assertEquals(3, DataCache.entriesById.size());
    assertSame(blue, DataCache.entriesById.get(1));
    assertSame(red, DataCache.entriesById.get(2));
    assertSame(green, DataCache.entriesById.get(3));
    // entriesByIdAlt must be the very same map object as entriesById, not a copy.
    assertSame(DataCache.entriesById, DataCache.entriesByIdAlt);
    // Waits up to ten seconds for the host scheduler to go idle before @After clears the caches
    // and stops the host.
    host.getServer().getScheduler().awaitIdle(10, TimeUnit.SECONDS);
  }
}
