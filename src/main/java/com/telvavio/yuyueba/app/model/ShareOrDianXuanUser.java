package com.telvavio.yuyueba.app.model;

/**
 * A user who took a share or dianxuan reward of a post; only the head image is shown. The same
 * thing as PromoteUserInfo, whose field it takes.
 */
public class ShareOrDianXuanUser extends PromoteUserInfo {
}
