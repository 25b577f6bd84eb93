/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.telvavio.yuyueba.app.model;

public class ImMessage {
}
