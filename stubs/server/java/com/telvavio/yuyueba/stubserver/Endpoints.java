/*
 * Stand-in for the app's backend: one part of the app (account, home and posts, mall, user
 * center, merchant, chat, older version) registers its endpoints on the server.
 */
package com.telvavio.yuyueba.stubserver;

/**
 * One area's endpoints. A class named in {@link StubServer#AREAS} that implements this, with a
 * no-argument constructor, is registered when the server starts.
 */
public interface Endpoints {
    void register(StubServer server);
}
