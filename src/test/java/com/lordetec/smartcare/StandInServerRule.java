package com.lordetec.smartcare;

import org.junit.rules.ExternalResource;

import java.net.BindException;

import stubserver.StandInServer;

/** Starts the stand-in server (stubs/stubserver) on the port the app's dev URLs name, for one test. */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // another build on this machine may hold the port for a while
        for (int i = 0; ; i++) {
            try {
                server = StandInServer.start(StandInServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }
}
