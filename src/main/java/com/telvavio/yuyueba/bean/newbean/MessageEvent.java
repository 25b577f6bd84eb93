/*
 * Carries no data; two instances differ only by object identity.
 */
package com.telvavio.yuyueba.bean.newbean;

public class MessageEvent {
}
