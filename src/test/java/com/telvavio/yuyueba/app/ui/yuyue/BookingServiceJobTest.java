package com.telvavio.yuyueba.app.ui.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.telvavio.yuyueba.app.model.YuYueServer;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** X5: a booking service is added, listed under its tabs, and picked for a category. */
@RunWith(RobolectricTestRunner.class)
public class BookingServiceJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void serviceIsAddedListedAndPutInCategory() {
        Member.signIn(server);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new YuYueFragment()).commitNow();

        AddYuYueServerActivity add = Robolectric.buildActivity(AddYuYueServerActivity.class).setup().visible().get();
        add.onActivityResult(136, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS",
                new ArrayList<>(Arrays.asList(server.base() + "/img/wash.jpg"))));
        add.etYuYueName.setText("精致洗车");
        add.etDetailInfo.setText("内外清洗");
        add.etOldPrice.setText("50");
        add.etCurrentPrice.setText("30");
        RecyclerView types = add.recyclerTypeView;
        types.measure(0, 0);
        types.layout(0, 0, 1000, 200);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(com.telvavio.yuyueba.R.id.llItemLayout)
                .performClick();
        add.btnSave.performClick();
        Member.awaitDialog("信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。");

        YuYueServerListActivity list = Robolectric.buildActivity(YuYueServerListActivity.class).setup().visible().get();
        AllYuYueServerFragment all = (AllYuYueServerFragment) list.fragments.get(0);
        Backend.await(() -> all.servers != null && !all.servers.isEmpty());
        assertEquals("精致洗车", all.servers.get(0).getSubscribeTitle());

        AddYuYueServerToCategoryActivity pick = Robolectric.buildActivity(AddYuYueServerToCategoryActivity.class)
                .setup().visible().get();
        Backend.await(() -> pick.adapter != null);
        YuYueServer shown = pick.adapter.servers.get(0);
        assertEquals("精致洗车", shown.getSubscribeTitle());
        pick.adapter.checkListener.onItemChecked(0, true);
        pick.tvSure.performClick();
        List<?> picked = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("selectList");
        assertNotNull(picked);
        assertEquals("精致洗车", ((YuYueServer) picked.get(0)).getSubscribeTitle());

        Robolectric.buildActivity(YuYueCategoryActivity.class).setup().get();
        Robolectric.buildActivity(SignContractActivity.class).setup().get();
    }
}
