// Stand-in for the Hyphenate chat SDK: told when an offline push channel fails. No push service
// runs here, so it is never called.
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);
}
