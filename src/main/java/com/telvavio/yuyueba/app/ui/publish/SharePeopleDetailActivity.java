package com.telvavio.yuyueba.app.ui.publish;

import com.telvavio.yuyueba.app.ui.homepage.InfoDetailSharePeopleListActivity;

/**
 * The people who shared a post (the "publishId" extra): the post detail's sharers list.
 */
public class SharePeopleDetailActivity extends InfoDetailSharePeopleListActivity {
}
