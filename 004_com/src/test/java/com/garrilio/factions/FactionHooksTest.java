package com.garrilio.factions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.massivecraft.factions.entity.FactionColl;
import org.junit.Test;

// The Factions 2.x hooks. FactionQueryImpl and FactionsAdapter can't be made: their string tables
// throw when the classes load.
public class FactionHooksTest {
  @Test
  public void aNameOfNoFactionHasNoTag() {
    FactionColl.get().create("Red");
    for (FactionQuery hook : new FactionQuery[] { new FactionHookFallback(), new FactionHookPrimary() }) {
      assertTrue(hook.hasTag("Red"));
      assertFalse(hook.hasTag("Green"));
      assertFalse(hook.hasTag(Integer.valueOf(1)));
    }
  }
}
