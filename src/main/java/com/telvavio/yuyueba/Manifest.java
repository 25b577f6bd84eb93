package com.telvavio.yuyueba;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission string is prefixed with the application id.
   */
  public final static class permission {
    public static final String JPUSH_MESSAGE = "com.telvavio.yuyueba.permission.JPUSH_MESSAGE";
  }
}
