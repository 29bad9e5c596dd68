/*
 * Runs WebActivator against a local LicenceServer on a free port and checks the result fields,
 * both for a refusal and for a server that no longer answers.
 */
package com.brabeza.keylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import licenceserver.LicenceServer;

import org.junit.After;
import org.junit.Test;

public class WebActivatorTest
{
    private HttpServer server;

    private WebActivator activatorFor(HttpServer target)
    {
        // The URL goes into a system property before the WebActivator is built, and tearDown
        // clears it so later tests do not inherit it.
        System.setProperty("keylibrary.activation.url",
                "http://127.0.0.1:" + target.getAddress().getPort() + LicenceServer.PATH);
        return new WebActivator();
    }

    @After
    public void tearDown()
    {
        System.clearProperty("keylibrary.activation.url");
        if (server != null) server.stop(0);
    }

    @Test
    public void serverRefusalComesBack() throws Exception
    {
        server = LicenceServer.start(0);
        WebActivationResult result = activatorFor(server).Activate("test.d43.1c1.0c1.100", "Test User", "user@example.org");

        assertTrue(result.RequestCompleted);
        assertTrue(result.ActivationFailed);
        assertEquals(403, result.ErrorCode);
        assertEquals(LicenceServer.REFUSAL, result.ErrorMessage);
        assertEquals("", result.ActivatedKey);
    }

    @Test
    public void unreachableServerGivesGenericFailure() throws Exception
    {
        // The activator is made while the server is up, so the URL carries its port; stopping the
        // server next leaves that port unanswered.
        HttpServer stopped = LicenceServer.start(0);
        WebActivator activator = activatorFor(stopped);
        stopped.stop(0);

        WebActivationResult result = activator.Activate("test.d43.1c1.0c1.100", "Test User", "user@example.org");

        // A request that gets no answer reports failure with error code 0 and an empty message.
        assertTrue(result.ActivationFailed);
        assertEquals(0, result.ErrorCode);
        assertEquals("", result.ErrorMessage);
    }
}
