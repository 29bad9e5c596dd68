/*
 * Expects the first use of Command to fail during class initialisation, with an
 * ArrayIndexOutOfBoundsException as the cause.
 */
package cn.jpush.protocol.command;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

// The command classes' string tables are empty: their decoders throw when the classes load.
public class HiddenStringsTest {

	@Test
	public void commandParsingStopsAtLoad() {
		try {
			Command.parse("{\"kind\":1}", 1);
			// Reached only if Command initialises and parse returns.
			fail("Command loaded");
		} catch (ExceptionInInitializerError e) {
			assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
		}
	}
}
