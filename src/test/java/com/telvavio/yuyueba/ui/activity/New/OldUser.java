package com.telvavio.yuyueba.ui.activity.New;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

/** Test helper: a server user kept in the old version's local store, as its login leaves it. */
public final class OldUser {
    private OldUser() {
    }

    public static StubServer.User signIn(StubServer server, String phone) {
        StubServer.User u = server.addUser(phone, "secret");
        DBUtils.deleteUserDetail(RuntimeEnvironment.getApplication());
        DBUtils.insertUserDetail(RuntimeEnvironment.getApplication(), u.userId, "", "old" + phone, u.password,
                u.phone, null, null, null, null, null, null, null, null);
        return u;
    }
}
