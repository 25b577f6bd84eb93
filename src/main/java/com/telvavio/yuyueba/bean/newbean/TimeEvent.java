/*
 * Declares an empty class with no fields, constructors or behavior.
 */
package com.telvavio.yuyueba.bean.newbean;

public class TimeEvent {
}
