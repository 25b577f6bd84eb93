/*
 * Holds no fields; only its type tells it apart from other event classes.
 */
package com.telvavio.yuyueba.bean.newbean;

public class OrderEvent {
}
