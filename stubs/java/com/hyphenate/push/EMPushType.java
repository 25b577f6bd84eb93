// Stand-in for the Hyphenate chat SDK: the offline push channels the push config can enable.
package com.hyphenate.push;

public enum EMPushType {
    MIPUSH, HMSPUSH, OPPOPUSH, VIVOPUSH, NORMAL
}
