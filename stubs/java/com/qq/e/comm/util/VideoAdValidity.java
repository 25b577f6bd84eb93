// Stand-in for Tencent GDT ads SDK: whether a loaded reward video may still be shown.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, OVERDUE, SHOWED, NONE_CACHE
}
