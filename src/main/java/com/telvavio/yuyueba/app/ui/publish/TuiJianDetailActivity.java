package com.telvavio.yuyueba.app.ui.publish;

import com.telvavio.yuyueba.app.ui.usercenter.recommend.BusinessRecommendDetailActivity;

/**
 * One recommend purchase from the buy history (the "recordId" extra): the recommend record detail.
 */
public class TuiJianDetailActivity extends BusinessRecommendDetailActivity {
}
