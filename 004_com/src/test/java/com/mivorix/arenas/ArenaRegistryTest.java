/*
 * Calls ArenaRegistry's static lookups with nothing registered: no free arena (-1), a next id of
 * 0, no match by name, and nothing to unregister.
 */
package com.mivorix.arenas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// Arenas can't be made: their string table throws when the class loads. What runs is the registry
// without arenas, as the plug-in has it before any is loaded or created.
public class ArenaRegistryTest {
  @Test
  public void withoutArenasNoneIsFreeAndTheFirstIdIsZero() {
    assertEquals(-1, ArenaRegistry.getFreeArenaId());
    assertEquals(0, ArenaRegistry.getNextFreeId());
    assertNull(ArenaRegistry.getArenaByName("Desert"));
    assertFalse(ArenaRegistry.unregister(0));
  }
}
